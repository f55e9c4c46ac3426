/*
 * Implements the vendor row binding. Views are located once at construction, and setVendor records
 * a change in mDirtyFlags and requests a rebind. executeBindings later copies the vendor's first
 * character, name, company, time and photo into the views. mDirtyFlags is the state these paths
 * share, read and written inside synchronized blocks so that a set and a binding pass do not lose
 * each other's bits. Nothing here observes fields inside the vendor, so changes to that object
 * show only after setVendor or invalidateAll.
 */
package com.telravia.appmoda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemListVendorBindingImpl extends ItemListVendorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no extra id-only views, mapBindings returns just the six
        // tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListVendorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root ConstraintLayout, and 1 to 5 are the views handed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemListVendorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields out of order: 1 circle text, 5 last contact, 4 company, 3 name, 2
        // photo.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Tags are cleared once mapBindings has used them.
        this.insideCircleTextView.setTag(null);
        this.lastContactTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vendorCompanyTextView.setTag(null);
        this.vendorNameTextView.setTag(null);
        this.vendorPhotoImageView.setTag(null);
        // Attaching this binding to the root view lets a later bind on that view find this same
        // object.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills the views even before a vendor is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass; assigning it instead of OR-ing is enough because the 0x3
                // mask in executeBindings covers the vendor bit as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4, the same id setVendor announces, is accepted; any other id returns
        // false and changes nothing.
        if (4 == variableId) {
            setVendor((com.telravia.appmoda.vendors.VendorModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVendor(@Nullable com.telravia.appmoda.vendors.VendorModel Vendor) {
        this.mVendor = Vendor;
        synchronized(this) {
            // OR-ing in the vendor bit keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change before the rebind is requested.
        notifyPropertyChanged(4);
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
            // The flags are copied and reset under the lock, so a setVendor arriving during the
            // pass schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravia.appmoda.vendors.VendorModel vendor = mVendor;
        java.lang.String vendorFirstChar = null;
        java.lang.String vendorName = null;
        java.lang.String vendorCompany = null;
        java.lang.String vendorTime = null;
        java.lang.String vendorPhotoUrl = null;

        // 0x3 covers both the vendor bit and the full-rebind bit, so either one triggers a
        // refresh.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null vendor leaves every value null, so the texts are set to null and the
                // photo loader gets a null url.
                if (vendor != null) {
                    // read vendor.firstChar()
                    vendorFirstChar = vendor.firstChar();
                    // read vendor.name
                    vendorName = vendor.getName();
                    // read vendor.company
                    vendorCompany = vendor.getCompany();
                    // read vendor.time
                    vendorTime = vendor.getTime();
                    // read vendor.photoUrl
                    vendorPhotoUrl = vendor.getPhotoUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.insideCircleTextView, vendorFirstChar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastContactTextView, vendorTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorCompanyTextView, vendorCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, vendorName);
            // The photo goes through VendorsViewModel.loadRemoteImage with the root view's
            // context, not through a text adapter.
            com.telravia.appmoda.vendors.VendorsViewModel.loadRemoteImage(this.vendorPhotoImageView, getRoot().getContext(), vendorPhotoUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vendor
        flag 1 (0x2L): null
    flag mapping end*/
}
