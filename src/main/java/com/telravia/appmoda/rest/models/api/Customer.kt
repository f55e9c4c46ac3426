/*
 * Holds a customer's id and following state; following starts at 0, so an absent key reads as not
 * following.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * following: 0 not following, 1 requested, 2 following.
 */
class Customer {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("following")
    @Expose
    var following: Int = 0
}
