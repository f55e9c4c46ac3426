/*
 * Declares callbacks for a tap on a cart item and for a tap on its clear control, each getting the
 * item.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

import com.telravia.appmoda.rest.models.api.BrandSalesItem;

/**
 * Cart item click listener
 */
public interface CartItemClickListener {
    void onItemClick(View v, BrandSalesItem brandSalesItem);
    void onClearItemClick(View v, BrandSalesItem brandSalesItem);
}
