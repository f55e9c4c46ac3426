/*
 * Connects a CatalogViewModel's countToShow LiveData to the cart count text of the catalog layout.
 * The constructor resolves 21 views, and setViewModel stores the model. executeBindings reads
 * countToShow, registers it as observed local field 0 and writes its value as text. Changes arrive
 * in three ways, each setting its own bit in mDirtyFlags: a LiveData emission through
 * onFieldChange sets 0x1, setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes
 * and clears these bits under the lock.
 */
package com.telravia.appmoda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravia.megapolomoda.R;

public class FragmentCatalogBindingImpl extends FragmentCatalogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 20 are found by id. Slot 0 is the root, and slots 1 and 2, which the
        // constructor passes as cartCountTextView and filterElement, are filled from their layout
        // tags.
        sViewsWithIds.put(R.id.filterShimmer, 3);
        sViewsWithIds.put(R.id.catalogShimmer, 4);
        sViewsWithIds.put(com.telravia.appmoda.R.id.app_bar, 5);
        sViewsWithIds.put(R.id.base_toolbar, 6);
        sViewsWithIds.put(com.telravia.appmoda.R.id.toolbar_container, 7);
        sViewsWithIds.put(R.id.back_home, 8);
        sViewsWithIds.put(R.id.brand_icon, 9);
        sViewsWithIds.put(R.id.actionbar_title, 10);
        sViewsWithIds.put(R.id.iv_search_toolbar, 11);
        sViewsWithIds.put(R.id.filter_icon, 12);
        sViewsWithIds.put(R.id.filterCountTextView, 13);
        sViewsWithIds.put(R.id.cart_icon, 14);
        sViewsWithIds.put(R.id.swipeContainer, 15);
        sViewsWithIds.put(com.telravia.appmoda.R.id.recycler_view_layout, 16);
        sViewsWithIds.put(R.id.emptyListTextView, 17);
        sViewsWithIds.put(R.id.rvCatalog, 18);
        sViewsWithIds.put(com.telravia.appmoda.R.id.search_element_cont, 19);
        sViewsWithIds.put(R.id.filterRecyclerView, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public FragmentCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 21 slots, one past the highest index 20 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, slot 0, for countToShow. The casts follow
        // FragmentCatalogBinding's parameter order: the sixth argument, bindings[1], becomes
        // cartCountTextView, and the eleventh, bindings[2], becomes filterElement.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.telravia.appmoda.component.BulletTextView) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Only the tag-resolved views in slots 1 and 2 and the root have their tags reset to null.
        this.cartCountTextView.setTag(null);
        this.filterElement.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full invalidation; it lies inside executeBindings' 0x7 mask, so
                // the next pass rebinds even with no view model set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the view model. Other ids return false and the object is ignored; a
        // wrong object type under id 5 throws a ClassCastException.
        if (5 == variableId) {
            setViewModel((com.telravia.appmoda.search.CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telravia.appmoda.search.CatalogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks the model reference itself as changed, so the next pass re-reads
            // countToShow from the new model and moves the LiveData observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the countToShow LiveData registered by updateLiveDataRegistration
            // in executeBindings.
            case 0 :
                return onChangeViewModelCountToShow((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountToShow(androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow, int fieldId) {
        // Only fieldId 0 dirties the binding; returning true tells the base class the change
        // affects this binding, which leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together lets a LiveData emission during this pass set
            // bit 0x1 again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravia.appmoda.search.CatalogViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        java.lang.Integer viewModelCountToShowGetValue = null;
        java.lang.String viewModelCountToShowAndroidxDatabindingViewDataBindingSafeUnboxViewModelCountToShowGetValue = null;

        // Any of the three bits reruns the whole read, because there is only one text to compute.
        if ((dirtyFlags & 0x7L) != 0) {





                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Runs even when the LiveData is null, which drops any observation of the previous
                // model's LiveData. With a non-null LiveData, later emissions come back as
                // onFieldChange with local field 0 and field id 0.
                updateLiveDataRegistration(0, viewModelCountToShow);


                // safeUnbox turns a null value into 0, so a missing model, a null LiveData or an
                // unset value all show "0", while a value of 12 shows "12".
                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countToShow.getValue())
                viewModelCountToShowAndroidxDatabindingViewDataBindingSafeUnboxViewModelCountToShowGetValue = java.lang.Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountToShowGetValue));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The count string is written on every pass that reaches here, so the text always
            // reflects the latest read, including "0" when no data is present.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowAndroidxDatabindingViewDataBindingSafeUnboxViewModelCountToShowGetValue);
        }
    }
}
