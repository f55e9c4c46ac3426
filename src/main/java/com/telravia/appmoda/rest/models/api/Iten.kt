package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One colour (name) of a pack with its sizes.
 */
class Iten : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * A missing key keeps the empty list, but a JSON null sets null despite the non-null type.
     */
    @SerializedName("sizes")
    @Expose
    var sizes: List<Size> = arrayListOf()
}
