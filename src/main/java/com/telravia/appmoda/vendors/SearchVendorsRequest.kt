/*
 * Page number and optional search text for one seller lookup.
 */
package com.telravia.appmoda.vendors

data class SearchVendorsRequest(
    var page: Int,
    var searchText: String?
)
