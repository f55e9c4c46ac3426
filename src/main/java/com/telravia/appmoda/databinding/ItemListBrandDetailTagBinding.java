/*
 * Binds a brand-detail tag row: a container and one text view, plus a bindable tag string that is
 * shown in that text view. Every inflate and bind overload targets
 * R.layout.item_list_brand_detail_tag. The string reaches filterTextView only through the
 * subclass's setTag.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.R;

public abstract class ItemListBrandDetailTagBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerListFilter;

  @NonNull
  public final TextView filterTextView;

  /**
   * Set only through setTag(String); null is allowed.
   */
  @Bindable
  protected String mTag;

  protected ItemListBrandDetailTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerListFilter, TextView filterTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerListFilter = containerListFilter;
    this.filterTextView = filterTextView;
  }

  /**
   * This setTag takes a String and belongs to the binding, not to a View. It stores the row's text
   * variable and is unrelated to View.setTag.
   */
  public abstract void setTag(@Nullable String tag);

  @Nullable
  public String getTag() {
    return mTag;
  }

  @NonNull
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. attachToRoot decides whether the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailTagBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListBrandDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListBrandDetailTagBinding>inflateInternal(inflater, R.layout.item_list_brand_detail_tag, null, false, component);
  }

  public static ItemListBrandDetailTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListBrandDetailTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the protected bind returning this binding type for the tag row layout id.
    return (ItemListBrandDetailTagBinding)bind(component, view, R.layout.item_list_brand_detail_tag);
  }
}
