/*
 * Drives the product page opened from one brand's catalog through the shared CatalogScreen helper.
 * setUp empties every cart table on a worker thread and joins it before the screen opens, so no
 * test starts with a leftover cart. The tests read prices and text, walk the image pager into the
 * zoom view and back, and change quantities through the size grid boxes. Those quantity changes
 * are watched in the cart badge and the tooltips. A last test follows the menu to the brand page.
 */
package com.telravia.appmoda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telravia.appmoda.R;
import com.telravia.appmoda.room.CartDataBase;
import com.telravia.appmoda.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest {
    private CatalogScreen screen;

    @Before
    public void setUp() throws Exception {
        // The clear runs off the main thread and join blocks until it is done, so the catalog
        // never opens against tables still being emptied.
        Thread clear = new Thread(() -> CartDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        screen = new CatalogScreen();
        screen.openCatalog("Moda Sol");
    }

    private View box(int index) {
        // The grid container's children are the size boxes, in the order the grid adds them.
        return ((ViewGroup) screen.view(R.id.grid_product)).getChildAt(index);
    }

    private boolean visible(int id) {
        return screen.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void productShowsPricesDescriptionAndZoomedImages() {
        screen.openProduct("Vestido Floral");
        // Prices are shown with a comma as the decimal separator.
        assertEquals("69,90", screen.text(R.id.productPriceTextView));
        assertEquals("89,90", screen.text(R.id.productOldPriceTextView));
        assertTrue(visible(R.id.productOldPriceTextView));
        assertEquals("Vestido midi estampado.", screen.text(R.id.productDescriptionTextView));
        assertEquals("VF-01", screen.text(R.id.productReferenceTextView));

        ViewPager images = screen.view(R.id.productImageViewPager);
        assertEquals(2, images.getAdapter().getCount());
        images.getChildAt(0).performClick(); // pages are added at index 0: this one is the second image
        screen.idle();
        assertTrue(screen.top() instanceof ProductZoomViewPager);
        ViewPager zoom = screen.view(R.id.productImageViewPager);
        assertEquals(2, zoom.getAdapter().getCount());
        // The zoom pager opens on the page that was tapped, index 1, the second image.
        assertEquals(1, zoom.getCurrentItem());
        screen.view(R.id.closeButton).performClick();
        screen.idle();
        assertTrue(screen.top() instanceof ProductFragment);
    }

    @Test
    public void quantitiesGoIntoTheCartWithTooltips() {
        screen.openProduct("Vestido Floral");
        // The small tooltip must be up first, because the steps below check how it hands over to
        // the large one.
        screen.waitFor(() -> visible(R.id.toolTipLayout));
        screen.waitFor(() -> !box(2).isEnabled()); // size G does not sell under the store's stock control
        assertTrue(box(0).isEnabled());

        box(0).performClick();
        // After the first piece the badge counts one product, and the small tooltip gives way to
        // the large one.
        screen.waitFor(() -> "1".equals(screen.text(R.id.cartCountTextView)) && visible(R.id.cartCountTextView));
        screen.waitFor(() -> visible(R.id.largeToolTipLayout) && !visible(R.id.toolTipLayout));
        box(1).performClick();
        screen.waitFor(() -> !visible(R.id.largeToolTipLayout));
        // The second tap closes the large tooltip and records in Preferences that the tooltips
        // were shown.
        assertTrue(Preferences.getToolTipShowed(false));
        assertEquals("1", screen.text(R.id.cartCountTextView)); // one product, two pieces

        box(0).performLongClick();
        box(1).performLongClick(); // the product is empty again and leaves the cart
        screen.waitFor(() -> !visible(R.id.cartCountTextView));
    }

    @Test
    public void packStopsAtItsMaximum() {
        screen.openProduct("Blusa Básica");
        // A pack box lists all its sizes joined by slashes instead of a single size.
        assertEquals("P/M/G", ((android.widget.TextView) box(0).findViewById(R.id.gridBoxLabel)).getText().toString());
        // Six taps against a maximum of 5: the sixth is refused with the toast and the value stays
        // at 5.
        for (int i = 0; i < 6; i++) box(0).performClick();
        assertEquals("Quantidade máxima atingida", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((android.widget.TextView) box(0).findViewById(R.id.gridBoxValue)).getText().toString());
        screen.waitFor(() -> "1".equals(screen.text(R.id.cartCountTextView)));
    }

    @Test
    public void brandPageOpensFromTheProduct() {
        screen.openProduct("Vestido Floral");
        screen.view(R.id.productMenuButton).performClick();
        // The wait checks both the fragment type and the loaded brand name, and a non-empty
        // biography shows the detail data arrived.
        screen.waitFor(() -> screen.top() instanceof BrandDetailFragment && "Moda Sol".equals(screen.text(R.id.brandNameTextView)));
        assertFalse(screen.text(R.id.biographyTextView).isEmpty());
    }
}
