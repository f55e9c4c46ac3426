/*
 * Builds the brand page's single model stream from two chained requests: the store by id, then its
 * seller. Store LOADING and ERROR pass straight through as models with empty fields, while the
 * seller step ends only in SUCCESS. The view model also exposes the status alone and sends follow
 * changes for the loaded store.
 */
package com.telravia.appmoda.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.util.Preferences

class BrandDetailViewModel(application: Application, storeId: String) : AndroidViewModel(application) {

    private val token = Preferences.getToken()

    /**
     * The store, then its seller: SUCCESS is posted once, when the seller's answer (or failure) is
     * in, because the page only ever hides views it found empty.
     */
    val myModel = MediatorLiveData<BrandDetailModel>()

    init {
        val store = ApiUtil.getStore(application.applicationContext, token, storeId)
        myModel.addSource(store) { resource ->
            val brand = resource.data?.response
            // A SUCCESS with no response body is posted as SUCCESS with empty fields, not as an
            // error.
            if (resource.status != Status.SUCCESS || brand == null) {
                myModel.value = BrandDetailModel(resource.status, null, null)
            } else {
                // Removing the store source first means a later store emission cannot start a
                // second seller request.
                myModel.removeSource(store)
                val seller = ApiUtil.sellerInfo(application.applicationContext, token, brand.sellerId, brand.schemeUrl)
                myModel.addSource(seller) { sellerResource ->
                    if (sellerResource.status != Status.LOADING) {
                        myModel.removeSource(seller)
                        // A failed seller lookup still gives SUCCESS, with only the seller fields
                        // left null.
                        myModel.value = BrandDetailModel(Status.SUCCESS, brand, sellerResource.data)
                    }
                }
            }
        }
    }

    fun isLoading(): LiveData<Status> = Transformations.map(myModel) { it.status }

    /**
     * A currentState of 0 sends true and any other value false; before the store has loaded, a
     * null schemeUrl is passed.
     */
    fun follow(currentState: Int): LiveData<Resource<String?>> {
        return ApiUtil.follow(getApplication<Application>(), token, myModel.value?.schemeUrl, currentState == 0)
    }
}
