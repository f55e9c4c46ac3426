/*
 * Declares one callback for a tap on a budget entry, passing the tapped view and its model.
 */
package com.telravia.appmoda.component.adapters;

import android.view.View;

import com.telravia.appmoda.budget.BudgetModel;

/**
 *  Budget click listener
 */
public interface BudgetClickListener {
    void onItemClick(View v, BudgetModel budgetModel);
}
