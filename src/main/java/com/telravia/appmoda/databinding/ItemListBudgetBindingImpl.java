package com.telravia.appmoda.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.R;
import com.telravia.appmoda.budget.BudgetModel;

public class ItemListBudgetBindingImpl extends ItemListBudgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the divider's id to binding slot 6, so it is looked up by id rather than bound to data.
    sViewsWithIds.put(R.id.dividerDateValue, 6);
  }
  // views
  @NonNull
  private final ConstraintLayoutHolder.Type mboundView0Placeholder = null;
}
