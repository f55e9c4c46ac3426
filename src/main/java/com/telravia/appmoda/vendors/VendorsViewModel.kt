/*
 * Runs vendor search and last-contact updates by putting request values into MediatorLiveData
 * triggers. Each trigger is switch-mapped to an ApiUtil call, and the UI observes the Resource
 * result. Calling getSellers or updateLastContact replaces the trigger value, so switchMap drops
 * the previous call's LiveData and exposes the new one. The token is read only once, when the view
 * model is built. A companion binding adapter loads circle-cropped vendor photos.
 */
package com.telravia.appmoda.vendors

import android.app.Application
import android.content.Context
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.api.ResultModel
import com.telravia.appmoda.rest.models.api.SellerResponse
import com.telravia.appmoda.util.Preferences

class VendorsViewModel(application: Application) : AndroidViewModel(application) {

    private val token = Preferences.getToken()
    private val searchRequest = MediatorLiveData<SearchVendorsRequest>()

    var sellerDetails: LiveData<Resource<SellerResponse>> = Transformations.switchMap(searchRequest) { request ->
            ApiUtil.getSellers(application.applicationContext, token, perPage, request.page, request.searchText)
    }
    private var updateRequest: MediatorLiveData<String>
    var lastContactDetails: LiveData<Resource<ResultModel>>

    init {
        updateRequest = MediatorLiveData()
        lastContactDetails = Transformations.switchMap(updateRequest) { id ->
            ApiUtil.updateLastContact(application.applicationContext, token, id)
        }
    }

    fun getSellers(vendorsRequest: SearchVendorsRequest) {
        // This uses setValue, so it must run on the main thread, and nothing is fetched until
        // sellerDetails has an active observer.
        this.searchRequest.value = vendorsRequest
    }

    fun updateLastContact(id: String) {
        updateRequest.value = id
    }

    companion object {

        /**
         * Passed as the page size to every seller lookup.
         */
        const val perPage = 50

        /**
         * Because requireAll is false, a layout may set only loadUrl. Context is then null, and
         * the call takes the clearing branch.
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["app:context", "loadUrl"])
        fun loadRemoteImage(iv: ImageView, context: Context?, url: String?) {
            // Cancelling a pending load and clearing the bitmap keep a recycled view from showing a
            // previous vendor's photo.
            if (context != null && !url.isNullOrEmpty()) {
                Glide.with(context).load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(iv)
            } else {
                Glide.with(iv.context).clear(iv)
                iv.setImageBitmap(null)
            }
        }
    }
}
