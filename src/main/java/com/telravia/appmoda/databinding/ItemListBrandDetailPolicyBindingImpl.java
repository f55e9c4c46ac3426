/*
 * Implements the policy row binding. The constructor maps the row into three slots, clears the
 * binding tags and calls invalidateAll, so the first pass writes the text. setPolicy sets flag 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears those flags under a lock and, when
 * either is set, copies mPolicy into tvPolicyName. Nothing is observed, so a new string reaches
 * the view only through another setPolicy call.
 */
package com.telravia.appmoda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.megapolomoda.R;

public class ItemListBrandDetailPolicyBindingImpl extends ItemListBrandDetailPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id, at slot 2. Slot 0 (the root) and slot 1 (tvPolicyName) are
        // found through their binding tags.
        sViewsWithIds.put(R.id.instagramIconImageView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListBrandDetailPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListBrandDetailPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange returns false for every input.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the views that were located through them.
        this.tvPolicyName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 alone passes the 0x3 mask, so the first pass writes the text even if
                // setPolicy was never called.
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
        // 2 matches the id that setPolicy passes to notifyPropertyChanged. Other ids return false.
        // A non-String argument under id 2 throws ClassCastException.
        if (2 == variableId) {
            setPolicy((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPolicy(@Nullable java.lang.String Policy) {
        this.mPolicy = Policy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Reading and clearing the flags under the lock keeps a setPolicy that arrives
            // mid-pass as a fresh flag for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String policy = mPolicy;

        // Example: after setPolicy("Returns") the flags are 0x1, which passes the 0x3 mask, so
        // "Returns" is written. With flags 0 the text is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyName, policy);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): policy
        flag 1 (0x2L): null
    flag mapping end*/
}
