/*
 * Backs the brand search screen. Each SearchBrandRequest passed to getStores replaces
 * searchRequest's value, and switchMap turns it into a new ApiUtil.getStores call with a fixed
 * page size of 50. As a result, searchTransform follows only the latest request. follow and
 * getBrandFilter each start a separate request per call and return its LiveData directly.
 */
package com.telravia.appmoda.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.telravia.appmoda.AppModa
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.api.BrandFilterData
import com.telravia.appmoda.rest.models.api.StoresResponse
import com.telravia.appmoda.util.Preferences

class SearchBrandViewModel (application: Application): AndroidViewModel(application) {

    private var perPage = 50

    private val token = Preferences.getToken()
    private val searchRequest = MediatorLiveData<SearchBrandRequest>()

    var searchTransform: LiveData<Resource<StoresResponse?>>

    fun getStores(storesRequest: SearchBrandRequest){
        searchRequest.value = storesRequest
    }


    init {
        searchTransform = Transformations.switchMap(searchRequest) { searchRequest ->
            ApiUtil.getStores(application.applicationContext, token, searchRequest.searchText, searchRequest.orderBy, searchRequest.page,
                    perPage, searchRequest.filters)
        }
    }

    fun follow(schemeUrl:String, currentFollowingState: Int): LiveData<Resource<String?>> {
        // A current state of 0 is taken as not following, so the call asks to follow; any other
        // value unfollows. For example, passing 1 gives follow = false.
        val follow = currentFollowingState == 0
        return ApiUtil.follow(getApplication<AppModa>().applicationContext, token, schemeUrl, follow)
    }

    fun getBrandFilter(): LiveData<Resource<List<BrandFilterData>>> {
        return ApiUtil.getBrandFilters(getApplication<Application>(), token)
    }

}
