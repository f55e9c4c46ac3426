/*
 * Holds typed references to the views of the fragment_brand_detail layout plus a
 * BrandDetailViewModel slot, and offers static inflate and bind entry points. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_brand_detail, and each
 * bind overload ends in the base bind with that same layout id, so callers get an instance of this
 * type. The constructor receives every view already resolved and stores it in a final field.
 * setViewModel is left to a concrete subclass, and getViewModel returns mViewModel.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.appmoda.R;
import com.telravia.appmoda.component.FollowButton;
import com.telravia.appmoda.search.BrandDetailViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentBrandDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View appbarDivider;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final View biographyDivider;

  @NonNull
  public final TextView biographyTextView;

  @NonNull
  public final ConstraintLayout brandDetailLayout;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final TextView brandTitleTextView;

  @NonNull
  public final ConstraintLayout clSellerInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final ProgressBar followProgressBar;

  @NonNull
  public final ImageView homeIconImageView;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageView instagramIconImageView;

  @NonNull
  public final TextView instagramTextView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final RecyclerView rvPolicies;

  @NonNull
  public final TextView sellerNameTextView;

  @NonNull
  public final TextView sellerPhoneTextView;

  @NonNull
  public final ImageView sellerPhoto;

  @NonNull
  public final TextView siteTextView;

  @NonNull
  public final ScrollView svBrandDetail;

  @NonNull
  public final View tagsDivider;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView usefulInformations;

  @NonNull
  public final ImageView whatsappIconImageView;

  @NonNull
  public final TextView whatsappPhoneNumberTextView;

  @Bindable
  protected BrandDetailViewModel mViewModel;

  protected FragmentBrandDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View appbarDivider, ImageButton backButton, Toolbar baseToolbar,
      View biographyDivider, TextView biographyTextView, ConstraintLayout brandDetailLayout,
      ImageView brandIconImageView, TextView brandNameTextView, TextView brandTitleTextView,
      ConstraintLayout clSellerInfo, View divider, FollowButton followButton,
      ProgressBar followProgressBar, ImageView homeIconImageView, View infoDivider,
      ImageView instagramIconImageView, TextView instagramTextView, ProgressBar pbLoading,
      TextView phoneNumberTextView, RecyclerView rvPolicies, TextView sellerNameTextView,
      TextView sellerPhoneTextView, ImageView sellerPhoto, TextView siteTextView,
      ScrollView svBrandDetail, View tagsDivider, RecyclerView tagsRecyclerView,
      ConstraintLayout toolbarContainer, TextView usefulInformations,
      ImageView whatsappIconImageView, TextView whatsappPhoneNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appbarDivider = appbarDivider;
    this.backButton = backButton;
    this.baseToolbar = baseToolbar;
    this.biographyDivider = biographyDivider;
    this.biographyTextView = biographyTextView;
    this.brandDetailLayout = brandDetailLayout;
    this.brandIconImageView = brandIconImageView;
    this.brandNameTextView = brandNameTextView;
    this.brandTitleTextView = brandTitleTextView;
    this.clSellerInfo = clSellerInfo;
    this.divider = divider;
    this.followButton = followButton;
    this.followProgressBar = followProgressBar;
    this.homeIconImageView = homeIconImageView;
    this.infoDivider = infoDivider;
    this.instagramIconImageView = instagramIconImageView;
    this.instagramTextView = instagramTextView;
    this.pbLoading = pbLoading;
    this.phoneNumberTextView = phoneNumberTextView;
    this.rvPolicies = rvPolicies;
    this.sellerNameTextView = sellerNameTextView;
    this.sellerPhoneTextView = sellerPhoneTextView;
    this.sellerPhoto = sellerPhoto;
    this.siteTextView = siteTextView;
    this.svBrandDetail = svBrandDetail;
    this.tagsDivider = tagsDivider;
    this.tagsRecyclerView = tagsRecyclerView;
    this.toolbarContainer = toolbarContainer;
    this.usefulInformations = usefulInformations;
    this.whatsappIconImageView = whatsappIconImageView;
    this.whatsappPhoneNumberTextView = whatsappPhoneNumberTextView;
  }

  /**
   * Abstract, so the concrete binding decides how the view model is stored and which bindings are
   * refreshed; null is accepted.
   */
  public abstract void setViewModel(@Nullable BrandDetailViewModel viewModel);

  /**
   * Returns whatever was last stored in mViewModel, which may be null.
   */
  @Nullable
  public BrandDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; root supplies layout params and receives the
   * inflated tree only when attachToRoot is true.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the overloads that use the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached anywhere and the caller must add
   * getRoot() itself.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false for attachToRoot to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_brand_detail, using the default
   * component.
   */
  @NonNull
  public static FragmentBrandDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a ViewDataBinding for the given layout id, and the result is cast to
   * this type.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrandDetailBinding)bind(component, view, R.layout.fragment_brand_detail);
  }
}
