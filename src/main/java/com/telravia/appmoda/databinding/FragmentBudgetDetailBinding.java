/*
 * Declares the binding for the fragment_budget_detail layout. It holds one final reference for
 * each view the layout exposes and a bindable BudgetModel slot, and it provides static factories
 * that inflate or bind the layout. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call ViewDataBinding with
 * the layout id. setBudget is abstract, so storing a model and reacting to it is left to a
 * concrete subclass, while getBudget only reads mBudget.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.appmoda.R;
import com.telravia.appmoda.budget.BudgetModel;

/**
 * Every view field is final and assigned exactly once in the constructor, so the references never
 * change for the life of the binding.
 */
public abstract class FragmentBudgetDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView attendedTextView;

  @NonNull
  public final TextView attendendValueTextView;

  @NonNull
  public final ImageView backHome;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final TextView budgetBrandNameTextView;

  @NonNull
  public final ImageView budgetBrandPhotoImageView;

  @NonNull
  public final TextView budgetDateTextView;

  @NonNull
  public final NestedScrollView budgetDetailNestedScrollView;

  /**
   * The progress bar and shimmer are typed as plain View, so callers reach only View methods
   * unless they cast.
   */
  @NonNull
  public final View budgetDetailProgressBar;

  @NonNull
  public final View budgetDetailShimmer;

  @NonNull
  public final TextView budgetStatusTextView;

  @NonNull
  public final TextView budgetValueTextView;

  @NonNull
  public final TextView cellphoneTextView;

  @NonNull
  public final ImageView circleImageView;

  @NonNull
  public final ConstraintLayout contentBudgetDetailLayout;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final TextView discountPercentageTextView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView discountValueTextView;

  @NonNull
  public final View dividerDateValue;

  @NonNull
  public final View dividerPosObservation;

  @NonNull
  public final View dividerPreObservation;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView itemBudgetDetailRecyclerView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView observationsTextView;

  @NonNull
  public final TextView paymentTextView;

  @NonNull
  public final TextView paymentValueTextView;

  @NonNull
  public final TextView requestedPiecesTextView;

  @NonNull
  public final TextView requestedTextView;

  @NonNull
  public final TextView requestedValueTextView;

  @NonNull
  public final TextView separetedPiecesTextView;

  @NonNull
  public final TextView separetedTextView;

  @NonNull
  public final TextView separetedValueTextView;

  @NonNull
  public final TextView shippingTextView;

  @NonNull
  public final TextView shippingValueTextView;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView totalValueTextView;

  @Bindable
  protected BudgetModel mBudget;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The view parameters are
   * positional and must arrive in this order, or views of the same type would be silently swapped.
   */
  protected FragmentBudgetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionbarTitle, AppBarLayout appBar, TextView attendedTextView,
      TextView attendendValueTextView, ImageView backHome, Toolbar baseToolbar,
      TextView budgetBrandNameTextView, ImageView budgetBrandPhotoImageView,
      TextView budgetDateTextView, NestedScrollView budgetDetailNestedScrollView,
      View budgetDetailProgressBar, View budgetDetailShimmer, TextView budgetStatusTextView,
      TextView budgetValueTextView, TextView cellphoneTextView, ImageView circleImageView,
      ConstraintLayout contentBudgetDetailLayout, View detailsDivider,
      TextView discountPercentageTextView, TextView discountTextView, TextView discountValueTextView,
      View dividerDateValue, View dividerPosObservation, View dividerPreObservation,
      View dividerView, RecyclerView itemBudgetDetailRecyclerView, TextView nameTextView,
      TextView observationsTextView, TextView paymentTextView, TextView paymentValueTextView,
      TextView requestedPiecesTextView, TextView requestedTextView,
      TextView requestedValueTextView, TextView separetedPiecesTextView,
      TextView separetedTextView, TextView separetedValueTextView, TextView shippingTextView,
      TextView shippingValueTextView, TextView summaryTextView, TextView totalTextView,
      TextView totalValueTextView) {
    // Must run before the field assignments, as Java requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarTitle = actionbarTitle;
    this.appBar = appBar;
    this.attendedTextView = attendedTextView;
    this.attendendValueTextView = attendendValueTextView;
    this.backHome = backHome;
    this.baseToolbar = baseToolbar;
    this.budgetBrandNameTextView = budgetBrandNameTextView;
    this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
    this.budgetDateTextView = budgetDateTextView;
    this.budgetDetailNestedScrollView = budgetDetailNestedScrollView;
    this.budgetDetailProgressBar = budgetDetailProgressBar;
    this.budgetDetailShimmer = budgetDetailShimmer;
    this.budgetStatusTextView = budgetStatusTextView;
    this.budgetValueTextView = budgetValueTextView;
    this.cellphoneTextView = cellphoneTextView;
    this.circleImageView = circleImageView;
    this.contentBudgetDetailLayout = contentBudgetDetailLayout;
    this.detailsDivider = detailsDivider;
    this.discountPercentageTextView = discountPercentageTextView;
    this.discountTextView = discountTextView;
    this.discountValueTextView = discountValueTextView;
    this.dividerDateValue = dividerDateValue;
    this.dividerPosObservation = dividerPosObservation;
    this.dividerPreObservation = dividerPreObservation;
    this.dividerView = dividerView;
    this.itemBudgetDetailRecyclerView = itemBudgetDetailRecyclerView;
    this.nameTextView = nameTextView;
    this.observationsTextView = observationsTextView;
    this.paymentTextView = paymentTextView;
    this.paymentValueTextView = paymentValueTextView;
    this.requestedPiecesTextView = requestedPiecesTextView;
    this.requestedTextView = requestedTextView;
    this.requestedValueTextView = requestedValueTextView;
    this.separetedPiecesTextView = separetedPiecesTextView;
    this.separetedTextView = separetedTextView;
    this.separetedValueTextView = separetedValueTextView;
    this.shippingTextView = shippingTextView;
    this.shippingValueTextView = shippingValueTextView;
    this.summaryTextView = summaryTextView;
    this.totalTextView = totalTextView;
    this.totalValueTextView = totalValueTextView;
  }

  /**
   * A concrete subclass decides how storing a budget updates the views. Null is allowed.
   */
  public abstract void setBudget(@Nullable BudgetModel budget);

  @Nullable
  public BudgetModel getBudget() {
    // Returns null until setBudget stores a model.
    return mBudget;
  }

  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and no parent layout params are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null root and attachToRoot false mean the inflated view is returned on its own, unattached
    // to any parent.
    return ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, R.layout.fragment_budget_detail, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot only takes effect when a root is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBudgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Both inflate paths end here with the same layout id, so the binding type always matches
    // fragment_budget_detail.
    return ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, R.layout.fragment_budget_detail, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentBudgetDetailBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBudgetDetailBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from fragment_budget_detail. The layout id is passed
    // so the right binding type is produced.
    return (FragmentBudgetDetailBinding)bind(_bindingComponent, view, R.layout.fragment_budget_detail);
  }
}
