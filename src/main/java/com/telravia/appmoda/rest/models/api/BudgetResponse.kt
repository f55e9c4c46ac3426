/*
 * Describes one page of budget results parsed by Gson: the "data" array fills budgetList, and the
 * other keys give page numbers, the item range and the URLs of neighbouring pages. The class has a
 * no-arg constructor, so any key missing from the JSON keeps its initial value: counters read 0
 * and the list reads empty.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetResponse {
    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0

    @SerializedName("data")
    @Expose
    var budgetList: List<Budget> = arrayListOf()

    @SerializedName("first_page_url")
    @Expose
    var firstPageUrl: String? = null

    @SerializedName("from")
    @Expose
    var from: Int = 0

    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0

    @SerializedName("last_page_url")
    @Expose
    var lastPageUrl: String? = null

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: String? = null

    @SerializedName("path")
    @Expose
    var path: String? = null

    @SerializedName("per_page")
    @Expose
    var perPage: Int = 0

    @SerializedName("prev_page_url")
    @Expose
    var prevPageUrl: String? = null

    @SerializedName("to")
    @Expose
    var to: Int = 0

    @SerializedName("total")
    @Expose
    var total: Int = 0
}
