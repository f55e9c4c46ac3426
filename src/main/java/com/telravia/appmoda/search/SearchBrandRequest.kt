/*
 * Holds the page, search text, ordering and filters for one store search.
 */
package com.telravia.appmoda.search

data class SearchBrandRequest(
        var page: Int,
        var searchText: String?,
        var orderBy: String?,
        var filters: String?
        )
