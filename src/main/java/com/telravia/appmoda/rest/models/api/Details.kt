/*
 * Gson target for a transaction result: an authorization code, transaction and order IDs, messages
 * and a response code, with extra data nested in ExtraResponse. Every field is nullable and stays
 * null when its key is absent.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Details {
    @SerializedName("codeAuth")
    @Expose
    var codeAuth: String? = null
    @SerializedName("transactionID")
    @Expose
    var transactionID: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("orderID")
    @Expose
    var orderID: String? = null
    @SerializedName("messageResponse")
    @Expose
    var messageResponse: String? = null
    @SerializedName("codeResponse")
    @Expose
    var codeResponse: String? = null
    @SerializedName("extraResponse")
    @Expose
    var extraResponse: ExtraResponse? = null
}
