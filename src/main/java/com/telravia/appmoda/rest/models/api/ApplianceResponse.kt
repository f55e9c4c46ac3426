/*
 * Models an answer whose body is parsed only for its result block; no other key is read.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplianceResponse {
    @SerializedName("result")
    @Expose
    var result: Result? = null
}
