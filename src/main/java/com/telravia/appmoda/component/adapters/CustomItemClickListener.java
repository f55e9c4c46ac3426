/*
 * Declares the row callbacks that adapters report taps through; CatalogGridAdapter calls only
 * rowItemClick, passing the row's adapter position.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

/**
 * Adapters item click listener
 */
public interface CustomItemClickListener {
    void rowItemClick(View v, int position);
    void onItemClick(View v, int position);
    void onCartItemClick(View v, int position);
    void onFilterItemClick(View v, int position, FilterAdapter filterAdapter);
}
