/*
 * Gson target for app configuration, holding company settings and domain settings; each is null if
 * its key is absent.
 */
package com.telravia.appmoda.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfigResponse {
    @SerializedName("company_config")
    @Expose
    var companyConfig: Company? = null

    @SerializedName("domain_config")
    @Expose
    var domainConfig: DomainConfig? = null
}
