package com.telravia.appmoda.search

/**
 * Mutable query for a brand's catalog; filterIds are joined with "_".
 */
data class CatalogRequest(
        var page: Int,
        var searchText: String?,
        var filterIds: String?
        )
