/*
 * Flattens a store and its seller into plain nullable fields for the brand page to bind. A null
 * brand or seller leaves its fields null, and following falls back to 0, so a loading or failed
 * state can use the same class with both null.
 */
package com.telravia.appmoda.search

import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.Brand
import com.telravia.appmoda.rest.models.api.BrandTag
import com.telravia.appmoda.rest.models.api.UserResponse
import com.telravia.appmoda.util.Utils

/**
 * What the brand page shows: the store's fields, its seller's, and the status of their loading.
 */
class BrandDetailModel(val status: Status, brand: Brand?, seller: UserResponse?) {
    val title: String? = brand?.name
    val iconUrl: String? = brand?.icon
    val schemeUrl: String? = brand?.schemeUrl
    val following: Int = brand?.following ?: 0
    val tags: List<BrandTag>? = brand?.brandTags
    val policies: List<String>? = brand?.policies
    val bio: String? = brand?.bio
    val phone1: String? = brand?.phone1
    val phone2: String? = brand?.phone2
    val siteUrl: String? = brand?.site
    val instagram: String? = brand?.instagram
    val sellerName: String? = seller?.name
    val sellerPhone: String? = seller?.phone
    /**
     * Only the small version of the first photo is used; a missing or empty photo list gives null.
     */
    val sellerPhotoUrl: String? = seller?.photo?.firstOrNull()?.small

    /**
     * The mask is applied on every read, and a null phone stays null instead of being passed to
     * Utils.setStaticPhoneMask.
     */
    val formattedPhone1: String? get() = phone1?.let { Utils.setStaticPhoneMask(it) }
    val formattedPhone2: String? get() = phone2?.let { Utils.setStaticPhoneMask(it) }
    val formattedSellerPhone: String? get() = sellerPhone?.let { Utils.setStaticPhoneMask(it) }
}
