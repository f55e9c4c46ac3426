/*
 * Gson target for domain-wide settings: a default vendor, list validity, a minimum piece count, a
 * released profile, four informative texts, three policy texts and the accepted budget options.
 * @SerializedName maps the JSON keys onto English property names, so renaming a property leaves
 * its key unchanged.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DomainConfig {
    @SerializedName("integration_id")
    @Expose
    var integrationId: Any? = null

    @SerializedName("vendedor_padrao")
    @Expose
    var defaultVendor: String? = null

    @SerializedName("validade_lista")
    @Expose
    var listValidation: String? = null

    @SerializedName("numero_minimo_pecas")
    @Expose
    var minimumNumberPieces: String? = null

    @SerializedName("perfil_liberado")
    @Expose
    var openProfile: String? = null

    @SerializedName("informativo1")
    @Expose
    var informations1: String? = null

    @SerializedName("informativo2")
    @Expose
    var informations2: String? = null

    @SerializedName("informativo3")
    @Expose
    var informations3: String? = null

    @SerializedName("informativo4")
    @Expose
    var informations4: String? = null

    @SerializedName("politica1")
    @Expose
    var policies1: String? = null

    @SerializedName("politica2")
    @Expose
    var policies2: String? = null

    @SerializedName("politica3")
    @Expose
    var policies3: String? = null

    /**
     * The value is an object whose "data" key holds a list of strings; Data maps that key through
     * its field name.
     */
    @SerializedName("orcamento_aceito")
    @Expose
    var acceptedMethods: Data? = null

    inner class Data {
        var data: List<String>? = arrayListOf()
    }
}
