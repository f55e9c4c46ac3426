/*
 * Gson fills response with the filter items and result with the status. Reading result before it
 * has been set throws.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogFilterModel {
    @SerializedName("response")
    @Expose
    var response: List<CatalogFilterItem> = arrayListOf()

    @SerializedName("result")
    @Expose
    lateinit var result: Result
}
