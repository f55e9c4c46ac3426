/*
 * Pairs a catalog response with its filter model; either one may be null.
 */
package com.telravia.appmoda.rest.models.api

data class CatalogFragmentModel(var catalogResponse: CatalogResponse?,
                                var catalogFilterModel: CatalogFilterModel?)
