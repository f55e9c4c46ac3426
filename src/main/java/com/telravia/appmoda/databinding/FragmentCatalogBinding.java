/*
 * Declares the view fields of the fragment_catalog layout and a bindable CatalogViewModel, with
 * inflate and bind factories that obtain a binding through ViewDataBinding. The protected
 * constructor only stores the views it is handed, in a parameter order every subclass must follow.
 * setViewModel is left abstract, so the subclass decides how a new model marks bindings dirty. The
 * factories without a component fall back to DataBindingUtil's default component, while the
 * deprecated overloads take one explicitly.
 */
package com.telravia.appmoda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.appmoda.R;
import com.telravia.appmoda.component.BulletTextView;
import com.telravia.appmoda.search.CatalogViewModel;

public abstract class FragmentCatalogBinding extends ViewDataBinding {

    public final TextView actionbarTitle;

    public final AppBarLayout appBar;

    public final ImageView backHome;

    public final Toolbar baseToolbar;

    public final ImageView brandIcon;

    @NonNull
    public final BulletTextView cartCountTextView;

    public final ImageButton cartIcon;

    public final View catalogShimmer;

    public final TextView emptyListTextView;

    public final TextView filterCountTextView;

    public final ConstraintLayout filterElement;

    public final ImageView filterIcon;

    public final RecyclerView filterRecyclerView;

    public final View filterShimmer;

    @NonNull
    public final ImageView ivSearchToolbar;

    public final ConstraintLayout recyclerViewLayout;

    public final RecyclerView rvCatalog;

    public final ConstraintLayout searchElementCont;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final ConstraintLayout toolbarContainer;

    /**
     * Written by the subclass's setViewModel and read by getViewModel; Bindable marks it as a
     * property that takes part in change notifications.
     */
    @Bindable
    protected CatalogViewModel mViewModel;

    /**
     * The fields are final, so the views are fixed at construction; _localFieldCount tells
     * ViewDataBinding how many observable slots the subclass uses.
     */
    protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView actionbarTitle, AppBarLayout appBar, ImageView backHome, Toolbar baseToolbar,
            ImageView brandIcon, BulletTextView cartCountTextView, ImageButton cartIcon,
            View catalogShimmer, TextView emptyListTextView, TextView filterCountTextView,
            ConstraintLayout filterElement, ImageView filterIcon, RecyclerView filterRecyclerView,
            View filterShimmer, ImageView ivSearchToolbar, ConstraintLayout recyclerViewLayout,
            RecyclerView rvCatalog, ConstraintLayout searchElementCont,
            SwipeRefreshLayout swipeContainer, ConstraintLayout toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbarTitle = actionbarTitle;
        this.appBar = appBar;
        this.backHome = backHome;
        this.baseToolbar = baseToolbar;
        this.brandIcon = brandIcon;
        this.cartCountTextView = cartCountTextView;
        this.cartIcon = cartIcon;
        this.catalogShimmer = catalogShimmer;
        this.emptyListTextView = emptyListTextView;
        this.filterCountTextView = filterCountTextView;
        this.filterElement = filterElement;
        this.filterIcon = filterIcon;
        this.filterRecyclerView = filterRecyclerView;
        this.filterShimmer = filterShimmer;
        this.ivSearchToolbar = ivSearchToolbar;
        this.recyclerViewLayout = recyclerViewLayout;
        this.rvCatalog = rvCatalog;
        this.searchElementCont = searchElementCont;
        this.swipeContainer = swipeContainer;
        this.toolbarContainer = toolbarContainer;
    }

    public abstract void setViewModel(@Nullable CatalogViewModel viewModel);

    @Nullable
    public CatalogViewModel getViewModel() {
        // Returns null until a view model has been set, or after null has been set.
        return mViewModel;
    }

    @NonNull
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; root supplies the parent's layout params, and
        // attachToRoot decides whether the inflated tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // inflateInternal inflates R.layout.fragment_catalog from com.telravia.appmoda.R and
        // returns the binding created for that layout, typed as FragmentCatalogBinding.
        return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form but with no parent: the inflated root gets no parent
        // layout params and is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        // The null parent and false are fixed here, so only the component differs from the
        // overload above.
        return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, null, false, dataBindingComponent);
    }

    @NonNull
    public static FragmentCatalogBinding bind(@NonNull View view) {
        // Binds a view tree that is already inflated; the view must be the root of a
        // fragment_catalog layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The cast assumes the binding created for this layout id is a FragmentCatalogBinding; any
        // other type fails with a ClassCastException.
        return (FragmentCatalogBinding)bind(dataBindingComponent, view, R.layout.fragment_catalog);
    }
}
