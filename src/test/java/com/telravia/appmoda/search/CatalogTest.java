/*
 * Drives the brand catalog screen through a CatalogScreen helper whose server JSON each test may
 * edit before opening the catalog. It then checks the product grid, the filter chip strip, search
 * and the filter tree by counting adapter items and finding rows by their text. Grid counts are
 * written as two leading gap items plus product rows, plus one while a loading footer remains. So
 * 2 + 30 + 1 is a full first page still expecting more. Results that arrive later are awaited with
 * waitFor on a condition instead of being asserted at once.
 */
package com.telravia.appmoda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.component.adapters.CatalogGridAdapter;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogTest {
    /**
     * Built fresh in setUp for each test; tests that change data reach it as screen.server before
     * opening the catalog.
     */
    private CatalogScreen screen;

    @Before
    public void setUp() {
        screen = new CatalogScreen();
    }

    /**
     * Appends 35 copies of the second product with distinct ids and names. deepCopy gives each
     * copy its own nested arrays, so an edit to one product never reaches another.
     */
    private static void addProducts(StandInServer server) {
        JsonArray products = server.data().getAsJsonArray("products");
        for (int i = 0; i < 35; i++) {
            JsonObject copy = products.get(1).getAsJsonObject().deepCopy();
            // Ids come from string concatenation, so i = 3 gives "53" and i = 34 gives "534"; no
            // two iterations produce the same id.
            copy.addProperty("id", "5" + i);
            copy.addProperty("name", "Blusa " + i);
            products.add(copy);
        }
    }

    @Test
    public void catalogPagesAndRefreshes() {
        // The catalog holds three products, and 35 copies make 38, more than the 30 rows the first
        // page shows, so the first load ends with a footer.
        addProducts(screen.server);
        CatalogFragment catalog = screen.openCatalog("Moda Sol");
        assertEquals("Moda Sol", screen.text(R.id.actionbar_title));
        assertEquals(2 + 30 + 1, screen.gridCount()); // two gaps under the filter bar, a page, the loading footer

        RecyclerView grid = screen.view(R.id.rvCatalog);
        // Page 2 fails on the network, and a later scroll asks for it again.
        addProducts(TestServer.failWhile(() -> grid.smoothScrollToPosition(screen.gridCount() - 1)));
        grid.smoothScrollBy(0, 10);
        screen.waitFor(() -> screen.gridCount() == 2 + 38);

        catalog.onRefresh();
        catalog.onRefresh(); // pulled again before the first answer: the filter chips still come once
        // After a refresh the grid is back to a single page with its footer, the same 2 + 30 + 1
        // as on first load.
        screen.waitFor(() -> screen.gridCount() == 2 + 30 + 1);
        RecyclerView chips = screen.view(R.id.filterRecyclerView);
        // A one-element array lets the lambda count its calls, because a lambda may only capture
        // effectively final locals.
        int[] ticks = {0};
        // Short-circuit evaluation means ticks only grows once chips are present. The condition
        // turns true on the eleventh check after that, giving any second chip load time to land
        // before the count of 3 is asserted.
        screen.waitFor(() -> chips.getAdapter().getItemCount() > 0 && ++ticks[0] > 10);
        assertEquals(3, chips.getAdapter().getItemCount());
    }

    @Test
    public void aRowReboundToAProductWithoutImagesShowsNone() {
        screen.openCatalog("Moda Sol");
        RecyclerView grid = screen.view(R.id.rvCatalog);
        // The holder of the row found by product name lets the test rebind that exact view by
        // hand.
        RecyclerView.ViewHolder row = grid.getChildViewHolder(screen.row(R.id.rvCatalog, "Vestido Floral"));
        ImageView image = row.itemView.findViewById(R.id.ivCatalogImage);
        // Waiting for the first image means the later null check proves a real picture was
        // cleared, not one that never arrived.
        screen.waitFor(() -> image.getDrawable() != null);
        CatalogGridAdapter adapter = (CatalogGridAdapter) grid.getAdapter();
        // Emptying the bound item's image list in place and rebinding at the same position
        // reproduces a row reused for a product with no images.
        adapter.getItem(row.getAdapterPosition()).getImages().clear();
        adapter.onBindViewHolder(row, row.getAdapterPosition());
        assertNull(image.getDrawable());
    }

    @Test
    public void emptyCatalogShowsItsText() {
        // This brand has no products in the server data, so the empty text shows without any
        // search.
        screen.openCatalog("Urbano Jeans");
        assertEquals(View.VISIBLE, screen.view(R.id.emptyListTextView).getVisibility());
        assertEquals("Esta marca ainda não tem produtos", screen.text(R.id.emptyListTextView));
    }

    @Test
    public void searchNarrowsTheCatalog() {
        screen.openCatalog("Moda Sol");
        screen.view(R.id.iv_search_toolbar).performClick();
        assertEquals(View.VISIBLE, screen.view(R.id.dynamic_search).getVisibility());
        ((Field) screen.view(R.id.dynamic_search_field)).setText("Vestido");
        // One product matches, so the grid is the two gaps plus one row and no footer.
        screen.waitFor(() -> screen.gridCount() == 2 + 1);
        // Looking the row up by name confirms which product remained.
        screen.row(R.id.rvCatalog, "Vestido Floral");

        ((Field) screen.view(R.id.dynamic_search_field)).setText("xyz");
        // A query matching nothing shows a search-specific message, distinct from the empty-brand
        // text checked in emptyCatalogShowsItsText.
        screen.waitFor(() -> screen.view(R.id.emptyListTextView).getVisibility() == View.VISIBLE);
        assertEquals("Nenhum produto encontrado", screen.text(R.id.emptyListTextView));
    }

    @Test
    public void chipFiltersAndClearsAgain() {
        // The server JSON is edited before the catalog opens: the second product gains filter id
        // "30" and the third loses its first filter id. These edits shape the counts below.
        screen.server.data().getAsJsonArray("products").get(1).getAsJsonObject().getAsJsonArray("filter_ids").add("30");
        screen.server.data().getAsJsonArray("products").get(2).getAsJsonObject().getAsJsonArray("filter_ids").remove(0); // Calça in no category
        screen.openCatalog("Moda Sol");
        screen.row(R.id.filterRecyclerView, "Promoção").performClick();
        // Only one product carries the tapped chip, giving 2 + 1.
        screen.waitFor(() -> screen.gridCount() == 2 + 1);
        screen.row(R.id.rvCatalog, "Blusa Básica");
        assertEquals("1", screen.text(R.id.filterCountTextView));
        assertEquals(2, ((RecyclerView) screen.view(R.id.filterRecyclerView)).getAdapter().getItemCount()); // chip and "more"

        // Tapping the selected chip again deselects it, so the grid returns to all three products
        // and the strip to its three chips.
        screen.row(R.id.filterRecyclerView, "Promoção").performClick();
        screen.waitFor(() -> screen.gridCount() == 2 + 3);
        assertEquals(View.GONE, screen.view(R.id.filterCountTextView).getVisibility());
        assertEquals(3, ((RecyclerView) screen.view(R.id.filterRecyclerView)).getAdapter().getItemCount());

        screen.row(R.id.filterRecyclerView, "Categoria").performClick(); // a parent: what its children carry
        // Two products match the parent chip; the third lost its first filter id above and drops
        // out.
        screen.waitFor(() -> screen.gridCount() == 2 + 2);
    }

    @Test
    public void filterScreenAppliesTheChosenFiltersAndClears() {
        screen.openCatalog("Moda Sol");
        screen.view(R.id.filter_icon).performClick();
        screen.row(R.id.filterTreeRecyclerView, "Vestidos").performClick();
        screen.row(R.id.filterTreeRecyclerView, "Blusas").performClick();
        screen.view(R.id.filterApplyButton).performClick();
        // Both conditions are checked together because returning to the catalog and reloading the
        // grid may finish at different times.
        screen.waitFor(() -> screen.top() instanceof CatalogFragment && screen.gridCount() == 2 + 2);
        // The counter shows how many filters are applied, here the two ticked leaves.
        assertEquals("2", screen.text(R.id.filterCountTextView));
        screen.row(R.id.filterRecyclerView, "Blusas");

        screen.view(R.id.filter_icon).performClick();
        // Reopening the tree must show the earlier picks still ticked; the wait lasts until the
        // row is bound as checked.
        screen.waitFor(() -> ((CheckedTextView) screen.row(R.id.filterTreeRecyclerView, "Vestidos")).isChecked());
        screen.view(R.id.filterClearButton).performClick();
        // Clearing returns to the catalog with all three products and hides the counter.
        screen.waitFor(() -> screen.top() instanceof CatalogFragment && screen.gridCount() == 2 + 3);
        assertEquals(View.GONE, screen.view(R.id.filterCountTextView).getVisibility());
    }
}
