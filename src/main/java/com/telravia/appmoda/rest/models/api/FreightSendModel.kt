/*
 * Request body for a freight quote, sending the address ID and the quote details under their
 * snake_case JSON keys.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightSendModel {
    @SerializedName("address_id")
    @Expose
    var address_id: String? = null

    @SerializedName("quotes_details")
    @Expose
    var quoteDetails: List<QuotesDetail>? = null
}
