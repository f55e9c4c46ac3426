/*
 * Exposes the Room cart product count for one brand scheme URL to the product screen, with
 * countToShow repeating each cartCount value unchanged through an identity map.
 */
package com.telravia.appmoda.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.telravia.appmoda.room.CartDataBase

class ProductViewModel(application: Application, cartDatabase: CartDataBase, brandSchemeUrl: String) : AndroidViewModel(application) {

    private val cartCount: LiveData<Int>
    var countToShow: LiveData<Int>

    init {
        cartCount = cartDatabase.cartDataDao().getNumberOfProducts(brandSchemeUrl)
        countToShow = Transformations.map(cartCount) { input -> input }
    }
}
