/*
 * Implements the product screen binding: it maps the inflated view tree into an array, hands the
 * views to the base constructor, and keeps the cart count text in step with the view model's
 * countToShow LiveData. Changes enter through setViewModel (flag 0x2), invalidateAll (flag 0x4) or
 * a LiveData change reported through onFieldChange (flag 0x1), and each sets bits in mDirtyFlags
 * under a lock. executeBindings later takes and clears those bits, re-registers the observed
 * LiveData and writes the count as text. The constructor calls invalidateAll last, so the first
 * pass runs with flag 0x4 set.
 */
package com.telravia.appmoda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.megapolomoda.R;

public class FragmentProductBindingImpl extends FragmentProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings builds. Slots 3 to 27 are
        // filled by id. Slots 0, 1 and 2 are not listed here; they hold the root, mboundView1 and
        // cartCountTextView, which mapBindings finds through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productShimmer, 3);
        sViewsWithIds.put(R.id.product_scroll_view, 4);
        sViewsWithIds.put(R.id.buttonContinueShopping, 5);
        sViewsWithIds.put(R.id.productMenuButton, 6);
        sViewsWithIds.put(R.id.productShareButton, 7);
        sViewsWithIds.put(R.id.brandIconImageView, 8);
        sViewsWithIds.put(R.id.productCompanyNameTextView, 9);
        sViewsWithIds.put(R.id.productOldCurrencyTextView, 10);
        sViewsWithIds.put(R.id.productOldPriceTextView, 11);
        sViewsWithIds.put(R.id.productCurrencyTextView, 12);
        sViewsWithIds.put(R.id.productPriceTextView, 13);
        sViewsWithIds.put(R.id.productBrandNameTextView, 14);
        sViewsWithIds.put(R.id.productTitleTextView, 15);
        sViewsWithIds.put(R.id.productReferenceTextView, 16);
        sViewsWithIds.put(R.id.productCompositionTextView, 17);
        sViewsWithIds.put(R.id.productDescriptionTextView, 18);
        sViewsWithIds.put(R.id.grid_product, 19);
        sViewsWithIds.put(R.id.productImageViewPager, 20);
        sViewsWithIds.put(R.id.circleIndicator, 21);
        sViewsWithIds.put(com.telravia.appmoda.R.id.app_bar, 22);
        sViewsWithIds.put(R.id.base_toolbar, 23);
        sViewsWithIds.put(com.telravia.appmoda.R.id.toolbar_container, 24);
        sViewsWithIds.put(R.id.back_home, 25);
        sViewsWithIds.put(R.id.cart_icon, 26);
        sViewsWithIds.put(R.id.product_progress_bar, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView0 (slot 0) and mboundView1 (slot 1) are kept private. Both have their tags cleared
     * in the constructor, and neither is exposed as a public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 28 slots, one more than the highest index, 27, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the countToShow LiveData, tracked as local field
        // 0. Each array slot is cast to the type of the base field it fills.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[22]
            , (android.widget.ImageButton) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[5]
            , (com.telravia.appmoda.component.BulletTextView) bindings[2]
            , (android.widget.ImageButton) bindings[26]
            , (me.relex.circleindicator.CircleIndicator) bindings[21]
            , (com.telravia.appmoda.component.CoverGrid) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (com.telravia.appmoda.component.WrapContentViewPager) bindings[20]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            );
        // Clears the tags on the views that were found through them. cartCountTextView is slot 2,
        // the only slot below 3 that is passed to the base class as a public view.
        this.cartCountTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings passes the 0x7 mask and writes the cart
        // count even if no view model is ever set. With no model the text becomes "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, so a pending 0x1 or 0x2 bit is
                // dropped. Nothing is lost, because 0x4 alone passes the 0x7 mask and recomputes
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id that setViewModel also passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing. An argument that is not a ProductViewModel under id 5 throws
        // ClassCastException.
        if (5 == variableId) {
            setViewModel((com.telravia.appmoda.search.ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the countToShow LiveData registered in executeBindings. No other local
        // field exists here, so any other id returns false.
        if (0 == localFieldId) {
            return onChangeViewModelCountToShow((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountToShow(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCountToShow, int fieldId) {
        // Only field id 0 sets the count flag and returns true; other field ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.telravia.appmoda.search.ProductViewModel ViewModel) {
        // Flag 0x2 alone passes the 0x7 mask, so a new model, or null, recomputes the count even
        // if its countToShow value is unchanged. notifyPropertyChanged(5) tells observers of this
        // binding, and requestRebind schedules the pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        java.lang.Integer viewModelCountToShowGetValue = null;
        com.telravia.appmoda.search.ProductViewModel viewModel = mViewModel;
        java.lang.String viewModelCountToShowToString = null;

        // 0x7 covers all three flags, so any pending change recomputes the text. With no flag set,
        // the views are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Re-registers local field 0 on every pass, so the observed LiveData follows the
                // current model. Null is passed when there is no model or the model returns no
                // LiveData.
                updateLiveDataRegistration(0, viewModelCountToShow);


                // A missing LiveData and a null value both become 0 through safeUnbox, so the text
                // reads "0". A value of 3 becomes "3".
                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countToShow.getValue())
                viewModelCountToShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountToShowGetValue);


                // read Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countToShow.getValue()))
                viewModelCountToShowToString = java.lang.Integer.toString(viewModelCountToShowGetValue);
        }
        // Repeats the same mask, so the text is written exactly when it was recomputed above.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countToShow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
