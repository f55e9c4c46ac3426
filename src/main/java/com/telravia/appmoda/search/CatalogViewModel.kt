/*
 * Drives a catalog screen for one brand identified by schemeUrl. Each CatalogRequest passed to
 * refreshCatalog replaces searchRequest's value, and switchMap turns it into a new
 * ApiUtil.getCatalog call, so searchTransform follows only the latest request. The cart product
 * count for the same schemeUrl comes from the Room DAO and passes unchanged through countToShow.
 * getFilter starts a separate filter request on each call.
 */
package com.telravia.appmoda.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.api.CatalogFilterItem
import com.telravia.appmoda.rest.models.api.CatalogFilterModel
import com.telravia.appmoda.rest.models.api.CatalogResponse
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.util.Preferences

/**
 * schemeUrl is read each time the switchMap lambda runs, so reassigning it changes later catalog
 * calls but not cartCount, which is bound once in init.
 */
class CatalogViewModel(application: Application, cartDatabase: CartDataBase, var schemeUrl:String) : AndroidViewModel(application) {

    private var perPage = 30

    private val token = Preferences.getToken()
    private val searchRequest = MediatorLiveData<CatalogRequest>()
    var catalogFilterResponse: ArrayList<CatalogFilterItem> = ArrayList()
    var filterFragmentResponse: ArrayList<CatalogFilterItem> = ArrayList()

    var searchTransform: LiveData<Resource<CatalogResponse?>>

    private val cartCount: LiveData<Int>
    var countToShow: LiveData<Int>

    fun refreshCatalog(catalogRequest: CatalogRequest) {
        searchRequest.value = catalogRequest
    }

    init {
        // Nothing is emitted here until refreshCatalog gives searchRequest its first value.
        searchTransform = Transformations.switchMap(searchRequest) { searchRequest ->
            ApiUtil.getCatalog(application.applicationContext, token, schemeUrl, searchRequest.filterIds, searchRequest.page,
                    perPage, searchRequest.searchText)
        }
        cartCount = cartDatabase.cartDataDao().getNumberOfProducts(schemeUrl)
        countToShow = Transformations.map(cartCount) { input -> input }
    }

    fun getFilter(): LiveData<Resource<CatalogFilterModel>>{
        return ApiUtil.getCatalogFilter(token, schemeUrl, null)
    }
}
