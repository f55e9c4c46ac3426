package com.telravia.appmoda.room.model

/** A brand with items in the cart: how many products, and the brand's scheme_url. */
data class BrandsOnCart(val count: Int, val schemeUrl: String?)
