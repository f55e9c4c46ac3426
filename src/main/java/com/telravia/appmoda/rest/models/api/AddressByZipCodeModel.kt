package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * response is the address found for the CEP, without id, number or complement.
 */
class AddressByZipCodeModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    /**
     * Absent keys leave result and response null; check both before use.
     */
    @SerializedName("response")
    @Expose
    var response: Address? = null
}
