/*
 * Gson target for extra payment detail nested inside Details.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExtraResponse {
    @SerializedName("paymentOptionOccNumber")
    @Expose
    var paymentOptionOccNumber: String? = null
}
