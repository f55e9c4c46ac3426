/*
 * Holds the message text a quote request returns; Serializable so Java object streams can write
 * it.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuoteSuccess : Serializable {
    @SerializedName("message")
    @Expose
    var message: String? = null
}
