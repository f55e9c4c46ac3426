package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One product of a quote or freight request: its sizes (itens) and, for packs, the number of packs (qtde).
 */
class QuotesDetail : Serializable {
    /**
     * Serializing a QuotesDetail also serializes each Iten in itens; every class reached must
     * implement Serializable.
     */
    @SerializedName("itens")
    @Expose
    var itens: List<Iten>? = null

    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @SerializedName("qtde")
    @Expose
    var qtde: String? = null
}
