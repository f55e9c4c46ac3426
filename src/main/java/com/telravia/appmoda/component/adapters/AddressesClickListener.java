/*
 * Declares the callbacks for a tap on an address row, or on its edit or delete control, each
 * getting the view, position and address.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

import com.telravia.appmoda.rest.models.api.Address;

/**
 *  Addresses click listener
 */
public interface AddressesClickListener {
    void onItemClick(View v, int position, Address address);
    void onEditItemClick(View v, int position, Address address);
    void onDeleteItemClick(View view, int position, Address address);
}
