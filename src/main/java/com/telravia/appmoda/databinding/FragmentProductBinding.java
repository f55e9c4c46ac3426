/*
 * Holds typed references to the views of the product screen layout, plus the bound
 * ProductViewModel, and offers static factories that inflate or bind that layout. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or the protected bind with
 * R.layout.fragment_product, so callers get a concrete subclass whose constructor fills these
 * fields. The view model reaches the layout only through setViewModel, which the subclass
 * implements to mark the binding dirty and schedule a rebind. getViewModel only reads back the
 * stored reference.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.appmoda.R;
import com.telravia.appmoda.component.BulletTextView;
import com.telravia.appmoda.component.CoverGrid;
import com.telravia.appmoda.component.WrapContentViewPager;
import com.telravia.appmoda.search.ProductViewModel;

import me.relex.circleindicator.CircleIndicator;

/**
 * Abstract: a subclass supplies setViewModel and the binding logic. Each public view field is
 * final and set once in the constructor, so it refers to the same view for the life of the
 * binding.
 */
public abstract class FragmentProductBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backHome;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final Button buttonContinueShopping;

  @NonNull
  public final BulletTextView cartCountTextView;

  @NonNull
  public final ImageButton cartIcon;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final CoverGrid gridProduct;

  @NonNull
  public final TextView productBrandNameTextView;

  @NonNull
  public final TextView productCompanyNameTextView;

  @NonNull
  public final TextView productCompositionTextView;

  @NonNull
  public final TextView productCurrencyTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final WrapContentViewPager productImageViewPager;

  @NonNull
  public final ImageButton productMenuButton;

  @NonNull
  public final TextView productOldCurrencyTextView;

  @NonNull
  public final TextView productOldPriceTextView;

  @NonNull
  public final TextView productPriceTextView;

  @NonNull
  public final ProgressBar productProgressBar;

  @NonNull
  public final TextView productReferenceTextView;

  @NonNull
  public final ScrollView productScrollView;

  @NonNull
  public final ImageButton productShareButton;

  @NonNull
  public final View productShimmer;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @Bindable
  protected ProductViewModel mViewModel;

  /**
   * Passes the binding component, root view and count of observed fields to ViewDataBinding, then
   * stores each view. The parameter order must match the order in which the subclass passes its
   * mapped views, or a field of the same type, such as one TextView for another, silently holds
   * the wrong view.
   */
  protected FragmentProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton backHome, Toolbar baseToolbar, ImageView brandIconImageView,
      Button buttonContinueShopping, BulletTextView cartCountTextView, ImageButton cartIcon,
      CircleIndicator circleIndicator, CoverGrid gridProduct, TextView productBrandNameTextView,
      TextView productCompanyNameTextView, TextView productCompositionTextView,
      TextView productCurrencyTextView, TextView productDescriptionTextView,
      WrapContentViewPager productImageViewPager, ImageButton productMenuButton,
      TextView productOldCurrencyTextView, TextView productOldPriceTextView,
      TextView productPriceTextView, ProgressBar productProgressBar,
      TextView productReferenceTextView, ScrollView productScrollView,
      ImageButton productShareButton, View productShimmer, TextView productTitleTextView,
      ConstraintLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backHome = backHome;
    this.baseToolbar = baseToolbar;
    this.brandIconImageView = brandIconImageView;
    this.buttonContinueShopping = buttonContinueShopping;
    this.cartCountTextView = cartCountTextView;
    this.cartIcon = cartIcon;
    this.circleIndicator = circleIndicator;
    this.gridProduct = gridProduct;
    this.productBrandNameTextView = productBrandNameTextView;
    this.productCompanyNameTextView = productCompanyNameTextView;
    this.productCompositionTextView = productCompositionTextView;
    this.productCurrencyTextView = productCurrencyTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImageViewPager = productImageViewPager;
    this.productMenuButton = productMenuButton;
    this.productOldCurrencyTextView = productOldCurrencyTextView;
    this.productOldPriceTextView = productOldPriceTextView;
    this.productPriceTextView = productPriceTextView;
    this.productProgressBar = productProgressBar;
    this.productReferenceTextView = productReferenceTextView;
    this.productScrollView = productScrollView;
    this.productShareButton = productShareButton;
    this.productShimmer = productShimmer;
    this.productTitleTextView = productTitleTextView;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * The implementation stores the model, sets its dirty flag and requests a rebind. Null is
   * accepted and binds the layout with no model.
   */
  public abstract void setViewModel(@Nullable ProductViewModel viewModel);

  @Nullable
  public ProductViewModel getViewModel() {
    // Returns the stored reference only; it neither triggers a rebind nor runs pending bindings.
    return mViewModel;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one. With attachToRoot true
    // the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_product through inflateInternal, which builds the concrete
    // binding for that layout. The component is passed through and may be null.
    return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, null, false, component);
  }

  public static FragmentProductBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component. The protected bind is
    // given R.layout.fragment_product, so the view is expected to come from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the protected bind returning this binding type for the fragment_product
    // layout id.
    return (FragmentProductBinding)bind(component, view, R.layout.fragment_product);
  }
}
