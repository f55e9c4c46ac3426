/*
 * Flattens a Seller into display-ready vendor fields, and offers an empty constructor that leaves
 * id unset until it is assigned.
 */
package com.telravia.appmoda.vendors

import com.telravia.appmoda.rest.models.api.Seller
import com.telravia.appmoda.util.Utils

class VendorModel {
    lateinit var id: String
    var name: String? = null
    var company: String? = null
    var photoUrl: String? = null
    var time: String? = null
    var phone: String? = null

    fun firstChar(): String? {
        return name?.firstOrNull()?.toString()
    }

    constructor() {}

    constructor(seller: Seller) {
        this.id = seller.id
        this.name = seller.name
        this.company = seller.companyName
        // A null photo list also yields null, since the safe call skips get; otherwise the first
        // photo's small image is used.
        this.photoUrl = if (seller.photo?.size==0) null else seller.photo?.get(0)?.small
        // A null or empty date becomes an empty string, not null.
        this.time = if (seller.lastContactDate.isNullOrEmpty()) "" else Utils.getLastDateContact(seller.lastContactDate)
        this.phone = seller.phone
    }

}
