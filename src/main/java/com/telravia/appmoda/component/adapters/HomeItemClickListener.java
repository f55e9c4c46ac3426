/*
 * Declares callbacks for a tap on a home row, its share control or its brand-details control, each
 * by position.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

/**
 * Home adapter item click listener
 */
public interface HomeItemClickListener {
    void onItemClick(View v, int position);
    void shareClick(View v, int position);
    void onBrandDetailsClick(View v, int position);
}
