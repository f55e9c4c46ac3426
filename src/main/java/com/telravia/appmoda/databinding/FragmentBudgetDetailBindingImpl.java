/*
 * Binds a BudgetModel onto the budget detail layout. The constructor resolves 42 views from the
 * inflated tree, and setBudget or setVariable stores the model and marks it dirty. executeBindings
 * then copies the company, status, date, price and photo URL into five views. Dirty state lives in
 * the mDirtyFlags bitmask, guarded by synchronized(this): bit 0x1 means the budget changed and 0x2
 * means a full invalidation, and executeBindings takes and clears both before it reads the model.
 * Each setter or invalidation calls requestRebind so that executeBindings picks up the new bits.
 */
package com.telravia.appmoda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravia.megapolomoda.R;

public class FragmentBudgetDetailBindingImpl extends FragmentBudgetDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 41 of the bindings array. Slots 0 to 5 are not listed, so
        // mapBindings fills them from the views' layout tags, and slot 0 is the root, as the
        // constructor's cast of bindings[0] shows. Ids are read from both the imported R class and
        // com.telravia.appmoda.R, so each id must exist in the class it is read from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.budgetDetailShimmer, 6);
        sViewsWithIds.put(R.id.budget_detail_progress_bar, 7);
        sViewsWithIds.put(com.telravia.appmoda.R.id.app_bar, 8);
        sViewsWithIds.put(R.id.base_toolbar, 9);
        sViewsWithIds.put(R.id.back_home, 10);
        sViewsWithIds.put(R.id.actionbar_title, 11);
        sViewsWithIds.put(R.id.budget_detail_nested_scroll_view, 12);
        sViewsWithIds.put(R.id.content_budget_detail_layout, 13);
        sViewsWithIds.put(com.telravia.appmoda.R.id.dividerDateValue, 14);
        sViewsWithIds.put(com.telravia.appmoda.R.id.detailsDivider, 15);
        sViewsWithIds.put(R.id.item_budget_detail_recycler_view, 16);
        sViewsWithIds.put(R.id.summaryTextView, 17);
        sViewsWithIds.put(R.id.divider_view, 18);
        sViewsWithIds.put(R.id.requestedTextView, 19);
        sViewsWithIds.put(R.id.separetedTextView, 20);
        sViewsWithIds.put(R.id.discountTextView, 21);
        sViewsWithIds.put(R.id.shippingTextView, 22);
        sViewsWithIds.put(R.id.totalTextView, 23);
        sViewsWithIds.put(R.id.attendedTextView, 24);
        sViewsWithIds.put(R.id.paymentTextView, 25);
        sViewsWithIds.put(R.id.requestedPiecesTextView, 26);
        sViewsWithIds.put(R.id.requestedValueTextView, 27);
        sViewsWithIds.put(R.id.separetedPiecesTextView, 28);
        sViewsWithIds.put(R.id.separetedValueTextView, 29);
        sViewsWithIds.put(R.id.discountPercentageTextView, 30);
        sViewsWithIds.put(R.id.discountValueTextView, 31);
        sViewsWithIds.put(R.id.shippingValueTextView, 32);
        sViewsWithIds.put(R.id.totalValueTextView, 33);
        sViewsWithIds.put(R.id.attendendValueTextView, 34);
        sViewsWithIds.put(R.id.paymentValueTextView, 35);
        sViewsWithIds.put(R.id.divider_pre_observation, 36);
        sViewsWithIds.put(R.id.observations_text_view, 37);
        sViewsWithIds.put(R.id.divider_pos_observation, 38);
        sViewsWithIds.put(R.id.circle_image_view, 39);
        sViewsWithIds.put(R.id.name_text_view, 40);
        sViewsWithIds.put(R.id.cellphone_text_view, 41);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentBudgetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 42 slots, one past the highest index 41 in sViewsWithIds; a view id added with
        // a higher index needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentBudgetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to watch. The casts must follow the superclass constructor's parameter order, and each
        // must match the real view type at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[33]
            );
        // The tags on the five expression-bound views served only to place them in slots 1 to 5;
        // they are reset to null once the views are held in fields.
        this.budgetBrandNameTextView.setTag(null);
        this.budgetBrandPhotoImageView.setTag(null);
        this.budgetDateTextView.setTag(null);
        this.budgetStatusTextView.setTag(null);
        this.budgetValueTextView.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view back to this binding, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the five views even if setBudget is never
        // called; with a null budget, the texts become null and the circle background is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone is enough: executeBindings tests the
                // mask 0x3, which covers both this bit and the budget bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, counts as pending until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the budget. Any other id returns false and the object is ignored; an
        // object that is not a BudgetModel, passed with id 1, throws a ClassCastException.
        if (1 == variableId) {
            setBudget((com.telravia.appmoda.budget.BudgetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBudget(@Nullable com.telravia.appmoda.budget.BudgetModel budget) {
        // The field is written outside the lock and only the dirty bit is set under it;
        // executeBindings reads mBudget after it has taken the flags.
        this.mBudget = budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1, the budget, changed, before the rebind
        // is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch returns false for every input, matching the zero local fields passed to
        // the superclass constructor.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and zeroes them in one locked step, so a setBudget that runs during this
        // pass sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravia.appmoda.budget.BudgetModel budget = mBudget;
        java.lang.String budgetCompany = null;
        java.lang.String budgetPrice = null;
        java.lang.String budgetStatus = null;
        boolean budgetPhotoUrlNull = false;
        java.lang.String budgetPhotoUrl = null;
        java.lang.String budgetDate = null;
        android.graphics.drawable.Drawable budgetPhotoUrlNullBackgroundCircle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null budget, all five values stay null: the texts clear, the image loader
                // gets a null URL and the status background helper gets a null status.
                if (budget != null) {
                    // read budget.company
                    budgetCompany = budget.getCompany();
                    // read budget.status
                    budgetStatus = budget.getStatus();
                    // read budget.date
                    budgetDate = budget.getDate();
                    // read budget.price
                    budgetPrice = budget.getPrice();
                    // read budget.photoUrl
                    budgetPhotoUrl = budget.getPhotoUrl();
                }


                // read budget.photoUrl == null
                budgetPhotoUrlNull = (budgetPhotoUrl) == (null);
            // Records the chosen branch in the local flags, 0x8 when photoUrl is null and 0x4
            // otherwise; both bits lie outside the 0x3 mask tested below.
            if((dirtyFlags & 0x3L) != 0) {
                if(budgetPhotoUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // circle background only when there is no photo
                budgetPhotoUrlNullBackgroundCircle = (budgetPhotoUrlNull) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(budgetBrandPhotoImageView.getContext(), com.telravia.appmoda.R.drawable.background_circle)) : (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
            // A null drawable clears a circle left from an earlier budget without a photo. For
            // example, switching from a budget whose photoUrl is null to one with a URL drops the
            // circle and lets the loaded image show alone.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlNullBackgroundCircle);
            // The URL is passed even when it is null; the view's own context and the root's
            // context are both available, and the root's is the one used here.
            com.telravia.appmoda.vendors.VendorsViewModel.loadRemoteImage(this.budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
            // The status text is set first, then BudgetViewModel.setBackground styles the same
            // view from the same status string.
            com.telravia.appmoda.budget.BudgetViewModel.setBackground(this.budgetStatusTextView, getRoot().getContext(), budgetStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
        }
    }
}
