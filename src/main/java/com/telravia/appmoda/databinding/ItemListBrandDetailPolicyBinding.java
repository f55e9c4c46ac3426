/*
 * Binds a brand-detail list row that shows one policy string. It exposes the row's icon and name
 * views as fields and the string as a bindable variable. Every static inflate and bind overload
 * resolves to R.layout.item_list_brand_detail_policy, and the text reaches tvPolicyName only
 * through the subclass's setPolicy.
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

public abstract class ItemListBrandDetailPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView instagramIconImageView;

  @NonNull
  public final TextView tvPolicyName;

  /**
   * Set only through setPolicy; null is allowed.
   */
  @Bindable
  protected String mPolicy;

  protected ItemListBrandDetailPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView instagramIconImageView, TextView tvPolicyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instagramIconImageView = instagramIconImageView;
    this.tvPolicyName = tvPolicyName;
  }

  /**
   * The implementation stores the string, sets its dirty flag and schedules a rebind of
   * tvPolicyName.
   */
  public abstract void setPolicy(@Nullable String policy);

  @Nullable
  public String getPolicy() {
    // Reads the stored string back without rebinding.
    return mPolicy;
  }

  @NonNull
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. attachToRoot decides whether the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailPolicyBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailPolicyBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_policy, null, false, component);
  }

  public static ItemListBrandDetailPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListBrandDetailPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the protected bind returning this binding type for the policy row layout
    // id.
    return (ItemListBrandDetailPolicyBinding)bind(component, view, R.layout.item_list_brand_detail_policy);
  }
}
