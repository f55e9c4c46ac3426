package com.telravia.appmoda.util

import com.telravia.appmoda.rest.models.api.ConfigResponse

/** The store settings of a configs reply; a reply without company_config turns each off. */
object ConfigsHelper {

    /**
     * Gives false, never null, so Java callers get a plain boolean.
     */
    fun hasStockControl(config: ConfigResponse): Boolean = config.companyConfig?.stockControl ?: false

    fun getShowBrandName(config: ConfigResponse): Boolean = config.companyConfig?.showBrandName ?: false

    fun getFreightAuction(config: ConfigResponse): Boolean = config.companyConfig?.freightAuction ?: false
}
