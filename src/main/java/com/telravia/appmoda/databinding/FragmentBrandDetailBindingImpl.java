/*
 * Binds a brand-detail screen to a BrandDetailViewModel by copying fields of the view model's
 * current BrandDetailModel onto text and image views. The constructor maps the inflated views into
 * the superclass fields and then calls invalidateAll to schedule the first pass. setViewModel and
 * change events from the model LiveData each set a bit in mDirtyFlags under the instance lock.
 * executeBindings takes and clears those bits, reads the current value and writes every bound
 * view. The bits are 0x1 for the LiveData value, 0x2 for the view model and 0x4 for a full
 * refresh, and any of them causes the same complete rewrite.
 */
package com.telravia.appmoda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.R;

public class FragmentBrandDetailBindingImpl extends FragmentBrandDetailBinding {

    /**
     * Null means the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot in the bindings array. Slots 13 to 31 are filled through
     * this table, while slots 0 to 12 hold the views that executeBindings writes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids come from two different R classes, but each must map to a distinct slot below 32, or
        // two views would overwrite the same array entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.base_toolbar, 14);
        sViewsWithIds.put(R.id.toolbar_container, 15);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.backButton, 16);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.appbarDivider, 17);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.pb_loading, 18);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.sv_brand_detail, 19);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.whatsappIconImageView, 20);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.divider, 21);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.homeIconImageView, 22);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.instagramIconImageView, 23);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.followProgressBar, 24);
        sViewsWithIds.put(R.id.infoDivider, 25);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.tagsRecyclerView, 26);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.tagsDivider, 27);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.biographyDivider, 28);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.usefulInformations, 29);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.rv_policies, 30);
        sViewsWithIds.put(com.telravia.megapolomoda.R.id.clSellerInfo, 31);
    }

    public FragmentBrandDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the bindings array size, covering slots 0 to 31. mapBindings walks the view tree
        // under root and fills each slot with the matching view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentBrandDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the model LiveData, registered as local
        // field 0. The casts are positional, so each slot must line up with the superclass
        // parameter of the same view type, or a ClassCastException or a swapped view follows.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.view.View) bindings[17]
            , (android.widget.ImageButton) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.view.View) bindings[21]
            , (com.telravia.appmoda.component.FollowButton) bindings[8]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[19]
            , (android.view.View) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[4]
            );
        // These thirteen views (slots 0 to 12) are the binding targets. Their tags are cleared
        // once mapping is done so they carry no leftover markers.
        this.biographyTextView.setTag(null);
        this.brandDetailLayout.setTag(null);
        this.brandIconImageView.setTag(null);
        this.brandNameTextView.setTag(null);
        this.brandTitleTextView.setTag(null);
        this.followButton.setTag(null);
        this.instagramTextView.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.sellerNameTextView.setTag(null);
        this.sellerPhoneTextView.setTag(null);
        this.sellerPhoto.setTag(null);
        this.siteTextView.setTag(null);
        this.whatsappPhoneNumberTextView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings passes the 0x7 check even when no view model
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, replacing the initial all-ones value. 0x4 lies inside
                // the 0x7 mask, so the next pass rewrites every view.
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock. It only schedules executeBindings and does not run it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. After construction this is at least 0x4 until the
            // first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 5 is accepted. Any other id returns false and changes nothing. A non-null value of
     * another type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the generated id of the "viewModel" variable
        if (5 == variableId) {
            setViewModel((com.telravia.appmoda.search.BrandDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.telravia.appmoda.search.BrandDetailViewModel ViewModel) {
        // Null is allowed. The next pass then finds no model and sets every bound text to null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone is enough, because the 0x7 check treats all bits alike.
            // notifyPropertyChanged(5) tells property listeners about the view model id.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings. Any other id returns false,
        // so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMyModel((androidx.lifecycle.LiveData<com.telravia.appmoda.search.BrandDetailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMyModel(androidx.lifecycle.LiveData<com.telravia.appmoda.search.BrandDetailModel> ViewModelMyModel, int fieldId) {
        // Field id 0 means the observed value as a whole changed. It sets bit 0x1 and returns
        // true, and that true result is what makes the caller request a rebind. Other field ids
        // are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared atomically. A change that arrives while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.telravia.appmoda.search.BrandDetailModel> viewModelMyModel = null;
        java.lang.Integer viewModelMyModelGetFollowing = null;
        com.telravia.appmoda.search.BrandDetailModel viewModelMyModelGetValue = null;
        java.lang.String viewModelMyModelGetSiteUrl = null;
        com.telravia.appmoda.search.BrandDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelMyModelGetFormattedPhone1 = null;
        java.lang.String viewModelMyModelGetFollowingToString = null;
        java.lang.String viewModelMyModelGetBio = null;
        java.lang.String viewModelMyModelGetSellerPhotoUrl = null;
        java.lang.String viewModelMyModelGetFormattedSellerPhone = null;
        java.lang.String viewModelMyModelGetTitle = null;
        java.lang.String viewModelMyModelGetIconUrl = null;
        java.lang.String viewModelMyModelGetFormattedPhone2 = null;
        java.lang.String viewModelMyModelGetInstagram = null;
        java.lang.String viewModelMyModelGetSellerName = null;

        // The mask 0x7 covers all three flags, so a change to either the view model or its model
        // re-reads every field.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, viewModelMyModel stays null and every later read is
                // skipped.
                if (viewModel != null) {
                    // read viewModel.myModel
                    viewModelMyModel = viewModel.getMyModel();
                }
                // Re-registering on each pass moves observation to whichever LiveData the current
                // view model returns. Passing null stops observing.
                updateLiveDataRegistration(0, viewModelMyModel);


                // A LiveData with no value yet yields null here, and all strings then stay null.
                if (viewModelMyModel != null) {
                    // read viewModel.myModel.getValue()
                    viewModelMyModelGetValue = viewModelMyModel.getValue();
                }


                // When the value is null, following stays null and safeUnbox turns it into 0, so
                // the follow button reads "0". For example, following 42 is shown as "42".
                if (viewModelMyModelGetValue != null) {
                    // read viewModel.myModel.getValue().siteUrl
                    viewModelMyModelGetSiteUrl = viewModelMyModelGetValue.getSiteUrl();
                    // read viewModel.myModel.getValue().formattedPhone1
                    viewModelMyModelGetFormattedPhone1 = viewModelMyModelGetValue.getFormattedPhone1();
                    // read viewModel.myModel.getValue().bio
                    viewModelMyModelGetBio = viewModelMyModelGetValue.getBio();
                    // read viewModel.myModel.getValue().sellerPhotoUrl
                    viewModelMyModelGetSellerPhotoUrl = viewModelMyModelGetValue.getSellerPhotoUrl();
                    // read viewModel.myModel.getValue().formattedSellerPhone
                    viewModelMyModelGetFormattedSellerPhone = viewModelMyModelGetValue.getFormattedSellerPhone();
                    // read viewModel.myModel.getValue().title
                    viewModelMyModelGetTitle = viewModelMyModelGetValue.getTitle();
                    // read viewModel.myModel.getValue().iconUrl
                    viewModelMyModelGetIconUrl = viewModelMyModelGetValue.getIconUrl();
                    // read viewModel.myModel.getValue().formattedPhone2
                    viewModelMyModelGetFormattedPhone2 = viewModelMyModelGetValue.getFormattedPhone2();
                    // read viewModel.myModel.getValue().instagram
                    viewModelMyModelGetInstagram = viewModelMyModelGetValue.getInstagram();

                        // read (viewModel.myModel.getValue().sellerName)
                        viewModelMyModelGetSellerName = viewModelMyModelGetValue.getSellerName();
                    // read viewModel.myModel.getValue().following
                    viewModelMyModelGetFollowing = viewModelMyModelGetValue.getFollowing();
                }


                // read Integer.toString(viewModel.myModel.getValue().getFollowing())
                viewModelMyModelGetFollowingToString = java.lang.Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyModelGetFollowing));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Every setter runs on each pass, even when only one field changed, because the model
            // is re-read as a whole.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biographyTextView, viewModelMyModelGetBio);
            // Image URLs go to VendorsViewModel.loadRemoteImage together with the root view's
            // context.
            com.telravia.appmoda.vendors.VendorsViewModel.loadRemoteImage(this.brandIconImageView, getRoot().getContext(), viewModelMyModelGetIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandNameTextView, viewModelMyModelGetTitle);
            // The title is written to two views: brandNameTextView and brandTitleTextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandTitleTextView, viewModelMyModelGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, viewModelMyModelGetFollowingToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instagramTextView, viewModelMyModelGetInstagram);
            // formattedPhone2 is shown in phoneNumberTextView, while formattedPhone1 is shown in
            // whatsappPhoneNumberTextView below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, viewModelMyModelGetFormattedPhone2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sellerNameTextView, viewModelMyModelGetSellerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sellerPhoneTextView, viewModelMyModelGetFormattedSellerPhone);
            // The seller photo URL goes through the same loader as the brand icon.
            com.telravia.appmoda.vendors.VendorsViewModel.loadRemoteImage(this.sellerPhoto, getRoot().getContext(), viewModelMyModelGetSellerPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteTextView, viewModelMyModelGetSiteUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.whatsappPhoneNumberTextView, viewModelMyModelGetFormattedPhone1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
