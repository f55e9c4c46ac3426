/*
 * Declares the binding for the vendor list row: five view fields, a vendor variable, and static
 * inflate and bind entry points. A concrete subclass receives the views and fills them from
 * mVendor. Callers inflate or bind a view, call setVendor, and the texts and photo are refreshed
 * on the next binding pass.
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
import com.telravia.appmoda.vendors.VendorModel;

public abstract class ItemListVendorBinding extends ViewDataBinding {
  @NonNull
  public final TextView insideCircleTextView;

  @NonNull
  public final TextView lastContactTextView;

  @NonNull
  public final TextView vendorCompanyTextView;

  @NonNull
  public final TextView vendorNameTextView;

  @NonNull
  public final ImageView vendorPhotoImageView;

  /**
   * Kept here so getVendor can return it; the Bindable mark lets observers hear when setVendor
   * changes it.
   */
  @Bindable
  protected VendorModel mVendor;

  /**
   * Takes views already found by a subclass; the local field count is passed on to ViewDataBinding
   * unchanged.
   */
  protected ItemListVendorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView insideCircleTextView, TextView lastContactTextView, TextView vendorCompanyTextView,
      TextView vendorNameTextView, ImageView vendorPhotoImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insideCircleTextView = insideCircleTextView;
    this.lastContactTextView = lastContactTextView;
    this.vendorCompanyTextView = vendorCompanyTextView;
    this.vendorNameTextView = vendorNameTextView;
    this.vendorPhotoImageView = vendorPhotoImageView;
  }

  /**
   * Implemented by ItemListVendorBindingImpl, which stores the vendor and schedules a rebind.
   */
  public abstract void setVendor(@Nullable VendorModel vendor);

  @Nullable
  public VendorModel getVendor() {
    return mVendor;
  }

  @NonNull
  public static ItemListVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row takes its layout params from root but is not added to it, as
    // RecyclerView rows require.
    return ViewDataBinding.<ItemListVendorBinding>inflateInternal(inflater, R.layout.item_list_vendor, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<ItemListVendorBinding>inflateInternal(inflater, R.layout.item_list_vendor, null, false, component);
  }

  public static ItemListVendorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListVendorBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated item_list_vendor view instead of inflating a new one.
    return (ItemListVendorBinding)bind(component, view, R.layout.item_list_vendor);
  }
}
