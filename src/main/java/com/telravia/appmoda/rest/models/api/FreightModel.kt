/*
 * Gson target for a freight quote reply: the options come from "datafrete" and the status goes in
 * result.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightModel {
    @SerializedName("datafrete")
    @Expose
    var response: List<Freight>? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
