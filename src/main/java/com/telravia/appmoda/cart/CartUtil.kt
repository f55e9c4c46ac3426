package com.telravia.appmoda.cart

import com.telravia.appmoda.rest.models.api.BrandSalesItem

object CartUtil {

    /** No pack ordered and, for size-grid products (ptype "1"/"2"), no size quantity either. */
    @JvmStatic
    fun isProductEmpty(product: BrandSalesItem): Boolean {
        val sizeGrid = "1" == product.ptype || "2" == product.ptype
        // No packs counts as empty. A size value that is null or not a number counts as 0, e.g.
        // "x" is 0.
        return product.packs.orEmpty().all { pack ->
            pack.qty == 0 && (!sizeGrid || pack.itens.orEmpty().all { iten ->
                iten.sizes.orEmpty().all { (it.value?.toIntOrNull() ?: 0) == 0 }
            })
        }
    }
}
