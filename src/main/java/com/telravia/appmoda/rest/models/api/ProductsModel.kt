/*
 * Envelope for a product list: result reports success, and response holds the ProductsResponse
 * page of items.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductsModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: ProductsResponse? = null
}
