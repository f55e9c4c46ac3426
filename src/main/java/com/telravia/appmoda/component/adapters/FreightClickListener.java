/*
 * Declares one callback for a tap on a freight option, passing the view, its position and the
 * freight.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

import com.telravia.appmoda.rest.models.api.Freight;

/**
 *  Freight click listener
 */
public interface FreightClickListener {
    void onItemClick(View v, int position, Freight freight);
}
