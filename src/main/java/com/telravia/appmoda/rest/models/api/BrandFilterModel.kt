/*
 * Models a paged answer of brands: response is a Page whose data key holds the list, so a caller
 * reaches the brands through response, then data.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandFilterModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: Page? = null

    /**
     * Only the data key of the page is parsed; no other key in it is read.
     */
    class Page {
        @SerializedName("data")
        @Expose
        var data: List<BrandFilterData>? = null
    }
}
