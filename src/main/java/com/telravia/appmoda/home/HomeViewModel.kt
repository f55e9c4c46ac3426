/*
 * Loads featured products page by page for HomeFragment: each getProducts call posts a page number
 * into searchRequest, and switchMap turns it into a new ApiUtil request while observing only the
 * latest one.
 */
package com.telravia.appmoda.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.api.ProductsResponse
import com.telravia.appmoda.util.Preferences

class HomeViewModel(application: Application) : AndroidViewModel(application) {//prepara o fragment HomeFragment
    private val perPage = 10
    private val type = "featured"
    /**
     * Read once when the view model is built, so every request reuses this token.
     */
    private val token = Preferences.getToken()
    private val searchRequest = MediatorLiveData<Int>()
    var searchTransform: LiveData<Resource<ProductsResponse>> = Transformations.switchMap(searchRequest) { numberPage ->
        ApiUtil.getProducts(application.applicationContext, token, type, numberPage, perPage)
    }
    fun getProducts(productPage: Int) {
        // Calling getProducts(2) requests page 2 with 10 items.
        searchRequest.value = productPage
    }
}
