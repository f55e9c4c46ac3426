/*
 * Declares one callback for a tap on a vendor entry, passing the tapped view and its model.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

import com.telravia.appmoda.vendors.VendorModel;

/**
 *  Vendors click listener
 */
public interface VendorsClickListener {
    void onItemClick(View v, VendorModel vendorModel);
}
