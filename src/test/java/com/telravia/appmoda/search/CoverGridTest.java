/*
 * Tests CoverGrid built directly from one product parsed with Gson. The product has one pack with
 * two colours: the first offers size P (sellable, max 1) and size G (not sellable, max 0), the
 * second offers size P (sellable, max 1). Each test records the grid's size-change callback flags
 * in changes and counts max-reached callbacks in maxima. It then clicks boxes to raise a quantity
 * and long-clicks to lower it.
 */
package com.telravia.appmoda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.telravia.appmoda.R;
import com.telravia.appmoda.component.CoverGrid;
import com.telravia.appmoda.rest.models.api.BrandSalesItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverGridTest {
    private static final String PRODUCT = "{\"id\":\"1\",\"ptype\":\"1\",\"packs\":[{\"qty\":0,\"itens\":[{\"name\":\"Azul\",\"sizes\":["
            + "{\"key\":\"P\",\"value\":\"0\",\"sell\":true,\"max_value\":\"1\"},"
            + "{\"key\":\"G\",\"value\":\"0\",\"sell\":false,\"max_value\":\"0\"}]},"
            + "{\"name\":\"Rosa\",\"sizes\":[{\"key\":\"P\",\"value\":\"0\",\"sell\":true,\"max_value\":\"1\"}]}]}]}";
    /**
     * The boolean from each size-change callback, in call order, compared whole against
     * Arrays.asList.
     */
    private final List<Boolean> changes = new ArrayList<>();
    private int maxima;

    private CoverGrid grid(boolean stockControl) {
        BrandSalesItem product = new Gson().fromJson(PRODUCT, BrandSalesItem.class);
        CoverGrid grid = new CoverGrid(RuntimeEnvironment.getApplication(), null);
        grid.setStockControllable(stockControl);
        grid.setData(product, product.getPacks(), true);
        grid.setSizeChange((item, changed) -> changes.add(changed));
        grid.setOnMaxReached(() -> maxima++);
        return grid;
    }

    private static String value(CoverGrid grid, int box) {
        return ((TextView) grid.getChildAt(box).findViewById(R.id.gridBoxValue)).getText().toString();
    }

    @Test
    public void stockControlDisablesUnsoldSizesAndCapsAtStock() {
        CoverGrid grid = grid(true);
        grid.getChildAt(0).performClick();
        // A second click would pass the max of 1 for this size. The value stays 1, maxima becomes
        // 1 and the change callback reports false.
        grid.getChildAt(0).performClick();
        assertEquals("1", value(grid, 0));
        assertEquals(1, maxima);
        assertEquals(Arrays.asList(true, false), changes);

        // The first long click takes 1 down to 0 and reports true; the second finds 0 and reports
        // false.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(0).performLongClick(); // nothing left to take away
        assertEquals("0", value(grid, 0));
        assertEquals(Arrays.asList(true, false, true, false), changes);
    }

    @Test
    public void withoutStockControlEverySizeSellsWithoutLimit() {
        CoverGrid grid = grid(false);
        // With stock control off, box 1, the unsellable G, stays enabled.
        assertTrue(grid.getChildAt(1).isEnabled());
        assertEquals("Rosa P", ((TextView) grid.getChildAt(2).findViewById(R.id.gridBoxLabel)).getText().toString()); // two colours
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        // No cap applies, so two clicks reach 2 and the max callback never fires.
        assertEquals("2", value(grid, 0));
        assertEquals(0, maxima);
    }
}
