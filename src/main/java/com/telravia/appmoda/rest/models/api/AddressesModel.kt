/*
 * Wraps an answer with a list of addresses: result holds the result block and response holds the
 * list, which is null rather than empty when the key is absent.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressesModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: List<Address>? = null
}
