/*
 * Maps the app's layout ids and root view tags to their generated binding classes, and maps
 * binding-variable ids to names. LAYOUT_NAMES and LAYOUT_IDS are parallel arrays: index i pairs a
 * name with an id and also picks case i of the switch in getDataBinder. BR_NAMES is indexed by the
 * values in BR. getLayoutId does the reverse lookup from a tag, and collectDependencies hands over
 * the library's base mapper so it is consulted too.
 */
package com.telravia.appmoda;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.appmoda.databinding.FragmentBrandDetailBindingImpl;
import com.telravia.appmoda.databinding.FragmentBudgetDetailBindingImpl;
import com.telravia.appmoda.databinding.FragmentCatalogBindingImpl;
import com.telravia.appmoda.databinding.FragmentProductBindingImpl;
import com.telravia.appmoda.databinding.ItemListBrandDetailPolicyBindingImpl;
import com.telravia.appmoda.databinding.ItemListBrandDetailTagBindingImpl;
import com.telravia.appmoda.databinding.ItemListBudgetBindingImpl;
import com.telravia.appmoda.databinding.ItemListVendorBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Order matters: position i must match LAYOUT_IDS[i] and case i of the switch, so a new layout
   * goes in at the same index in all three.
   */
  private static final String[] LAYOUT_NAMES = {"fragment_brand_detail", "fragment_budget_detail",
      "fragment_catalog", "fragment_product", "item_list_brand_detail_policy",
      "item_list_brand_detail_tag", "item_list_budget", "item_list_vendor"};

  private static final int[] LAYOUT_IDS = {R.layout.fragment_brand_detail, R.layout.fragment_budget_detail,
      R.layout.fragment_catalog, R.layout.fragment_product, R.layout.item_list_brand_detail_policy,
      R.layout.item_list_brand_detail_tag, R.layout.item_list_budget, R.layout.item_list_vendor};

  private static final String[] BR_NAMES = {"_all", "budget", "policy", "tag", "vendor", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      if (LAYOUT_IDS[i] != layoutId) continue;
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The root view must carry the tag "layout/<name>_0"; for example, fragment_catalog expects
      // "layout/fragment_catalog_0", and any other tag is rejected rather than bound to the wrong
      // class.
      if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
      }
      switch (i) {
        case 0: return new FragmentBrandDetailBindingImpl(component, view);
        case 1: return new FragmentBudgetDetailBindingImpl(component, view);
        case 2: return new FragmentCatalogBindingImpl(component, view);
        case 3: return new FragmentProductBindingImpl(component, view);
        case 4: return new ItemListBrandDetailPolicyBindingImpl(component, view);
        case 5: return new ItemListBrandDetailTagBindingImpl(component, view);
        case 6: return new ItemListBudgetBindingImpl(component, view);
        // Index 7, item_list_vendor, is the only index left for default, so any added layout needs
        // its own case ahead of it.
        default: return new ItemListVendorBindingImpl(component, view);
      }
    }
    // Null means this mapper does not know the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the loop and returns 0, the same result as an unknown tag.
    for (int i = 0; tag != null && i < LAYOUT_NAMES.length; i++) {
      if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) return LAYOUT_IDS[i];
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
