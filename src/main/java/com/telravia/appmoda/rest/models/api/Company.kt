/*
 * Three flags Gson reads from JSON; each starts false, and Gson leaves a primitive untouched when
 * its key is absent or null, so a missing setting reads as off.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The store settings of configs/{scheme_url}.
 */
class Company {
    @SerializedName("stock_control")
    @Expose
    var stockControl: Boolean = false

    @SerializedName("show_brand_name")
    @Expose
    var showBrandName: Boolean = false

    @SerializedName("freight_auction")
    @Expose
    var freightAuction: Boolean = false
}
