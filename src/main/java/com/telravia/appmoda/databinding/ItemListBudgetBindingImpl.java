/*
 * Fills the budget list-item views from a BudgetModel. setBudget and invalidateAll record pending
 * work as bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits under the object lock, reads company, status, date, price and photo URL from the model, and
 * pushes them into the text views, the photo view and the status view's background. Construction
 * locates the views through mapBindings and ends with invalidateAll, so the first rebind fills
 * every view.
 */
package com.telravia.appmoda.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.R;
import com.telravia.appmoda.budget.BudgetModel;

public class ItemListBudgetBindingImpl extends ItemListBudgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the divider is looked up by its id, at slot 6; it shows no data, so it is left out of
    // the tag resets below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dividerDateValue, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemListBudgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a seven-slot array, view indexes 0 through 6, which the private
    // constructor below unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemListBudgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields, which is why onFieldChange has nothing to handle; slot order
    // must match the base-class parameters, e.g. slot 2 is the brand name and slot 1 the photo.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[6]
        );
    this.budgetBrandNameTextView.setTag(null);
    this.budgetBrandPhotoImageView.setTag(null);
    this.budgetDateTextView.setTag(null);
    this.budgetStatusTextView.setTag(null);
    this.budgetValueTextView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: the 0x2 bit alone matches the 0x3 mask in executeBindings, so
      // every view is refreshed even when no model has been set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial all-ones value, means a rebind has not run since the
      // last change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the budget variable, the same id setBudget passes to notifyPropertyChanged; any
    // other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setBudget((BudgetModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBudget(@Nullable BudgetModel budget) {
    this.mBudget = budget;
    synchronized(this) {
      // ORs in bit 0x1 so a pending full refresh (0x2) is kept; this lock pairs with the
      // read-and-clear in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy-and-clear under the lock: a setBudget arriving while views are being filled sets a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BudgetModel budget = mBudget;
    String budgetCompany = null;
    String budgetStatus = null;
    String budgetDate = null;
    String budgetPrice = null;
    String budgetPhotoUrl = null;
    Drawable budgetPhotoUrlNullBackgroundCircle = null;

    // Both flags cover the same views, so either bit triggers the full read; with a null budget
    // every value stays null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (budget != null) {
        // read budget.company
        budgetCompany = budget.getCompany();
        // read budget.status
        budgetStatus = budget.getStatus();
        // read budget.date
        budgetDate = budget.getDate();
        // read budget.price
        budgetPrice = budget.getPrice();
        // read budget.photoUrl
        budgetPhotoUrl = budget.getPhotoUrl();
      }
      // circle background only when there is no photo
      budgetPhotoUrlNullBackgroundCircle = ((budgetPhotoUrl) == (null)) ? (AppCompatResources.getDrawable(budgetBrandPhotoImageView.getContext(), R.drawable.background_circle)) : (null);
    }
    // Example: setBudget with a model whose photo URL is null sets flags to 0x1, 0x1 & 0x3 is
    // non-zero, so the image view gets the circle background and loadRemoteImage receives a null
    // URL; with a URL present the background is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlNullBackgroundCircle);
      com.telravia.appmoda.vendors.VendorsViewModel.loadRemoteImage(this.budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
      // The status view's background is chosen by BudgetViewModel from the status text, after the
      // text itself is set.
      com.telravia.appmoda.budget.BudgetViewModel.setBackground(this.budgetStatusTextView, getRoot().getContext(), budgetStatus);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): budget
      flag 1 (0x2L): null
  flag mapping end*/
}
