/*
 * Implements the tag row binding without an id map: mapBindings fills two slots, the container and
 * filterTextView, from the layout's binding tags. setTag(String) sets flag 0x1 and invalidateAll
 * sets 0x2. executeBindings clears the flags under a lock and writes mTag into filterTextView when
 * either flag is set. No field is observed, so onFieldChange returns false for every input.
 */
package com.telravia.appmoda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemListBrandDetailTagBindingImpl extends ItemListBrandDetailTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both slots come from binding tags.
        sViewsWithIds = null;
    }

    public ItemListBrandDetailTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemListBrandDetailTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // These are View.setTag(Object) calls on the views, which clear their binding markers.
        // They differ from this class's setTag(String), which sets the bound text.
        this.containerListFilter.setTag(null);
        this.filterTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 passes the 0x3 mask, so the first pass writes the text even when setTag
                // was never called.
                mDirtyFlags = 0x2L;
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
        // 3 matches the id that setTag passes to notifyPropertyChanged. A non-String argument
        // under this id throws ClassCastException.
        if (3 == variableId) {
            setTag((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable java.lang.String Tag) {
        // No equality check is made, so setting the same string again still sets flag 0x1 and
        // schedules another pass.
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock keeps a setTag that arrives mid-pass as a fresh
            // flag for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String tag = mTag;

        // Example: after setTag("Linen") the flags are 0x1, so "Linen" is written. With flags 0
        // the write is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterTextView, tag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): null
    flag mapping end*/
}
