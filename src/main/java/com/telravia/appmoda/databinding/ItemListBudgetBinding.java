/*
 * Gives typed access to the budget list-item layout: six view references fixed at construction, a
 * bindable BudgetModel slot that implementations fill through setBudget, and static factories that
 * either inflate R.layout.item_list_budget or wrap an existing view. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, so every
 * factory path ends in inflateInternal or bind with the same layout id.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.R;
import com.telravia.appmoda.budget.BudgetModel;

public abstract class ItemListBudgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView budgetBrandNameTextView;

  @NonNull
  public final ImageView budgetBrandPhotoImageView;

  @NonNull
  public final TextView budgetDateTextView;

  @NonNull
  public final TextView budgetStatusTextView;

  @NonNull
  public final TextView budgetValueTextView;

  @NonNull
  public final View dividerDateValue;

  /**
   * Holds the model last given to setBudget; getBudget returns this reference as is, and it stays
   * null until setBudget runs.
   */
  @Bindable
  protected BudgetModel mBudget;

  /**
   * Views arrive in the same order as the fields they fill; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected ItemListBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView budgetBrandNameTextView, ImageView budgetBrandPhotoImageView,
      TextView budgetDateTextView, TextView budgetStatusTextView, TextView budgetValueTextView,
      View dividerDateValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetBrandNameTextView = budgetBrandNameTextView;
    this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
    this.budgetDateTextView = budgetDateTextView;
    this.budgetStatusTextView = budgetStatusTextView;
    this.budgetValueTextView = budgetValueTextView;
    this.dividerDateValue = dividerDateValue;
  }

  /**
   * Implementations store the model and schedule the views to be refreshed from it; a null model
   * is accepted.
   */
  public abstract void setBudget(@Nullable BudgetModel budget);

  @Nullable
  public BudgetModel getBudget() {
    return mBudget;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view to a parent itself.
   */
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBudgetBinding>inflateInternal(inflater, R.layout.item_list_budget, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListBudgetBinding>inflateInternal(inflater, R.layout.item_list_budget, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_list_budget instead of creating new views.
   */
  @NonNull
  public static ItemListBudgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBudgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemListBudgetBinding)bind(component, view, R.layout.item_list_budget);
  }
}
