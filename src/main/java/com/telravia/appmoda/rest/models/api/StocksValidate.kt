package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product the quote could not take for lack of stock.
 */
class StocksValidate : Serializable {
    /**
     * Both fields are null when the JSON omits name or message.
     */
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
