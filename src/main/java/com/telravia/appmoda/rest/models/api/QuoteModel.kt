package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * On a stock refusal (success false) response holds only stocks-validate.
 */
class QuoteModel {
    /**
     * Read result first: what response holds depends on result.success.
     */
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: QuoteResponse? = null
}
