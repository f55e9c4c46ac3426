/*
 * Drives HomeActivity under Robolectric against the test server, whose JSON data each test edits
 * before opening the screen. The tests cover paging of the featured feed with a failed page that a
 * later scroll retries, pull to refresh, the welcome shown for an empty feed, and card clicks that
 * swap fragments in home_container. They also check sharing and the bottom navigation. Network
 * answers arrive asynchronously, so the checks poll with waitFor, and fragment and view lookups
 * read the activity's current state on each call.
 */
package com.telravia.appmoda.home;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.budget.BudgetActivity;
import com.telravia.appmoda.component.adapters.HomeAdapter;
import com.telravia.appmoda.profile.ProfileActivity;
import com.telravia.appmoda.search.BrandDetailFragment;
import com.telravia.appmoda.search.CatalogFragment;
import com.telravia.appmoda.search.SearchBrandActivity;
import com.telravia.appmoda.util.Preferences;
import com.telravia.appmoda.vendors.VendorsActivity;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Reassigned in the paging test to the server that failWhile returns.
     */
    private StandInServer server;
    private HomeActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        // A saved token before the activity is built; LoginTest shows that MainActivity goes
        // straight to HomeActivity when one is set.
        Preferences.setToken("token-lojista");
    }

    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.main_recycler);
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /**
     * A view holder exists only once the RecyclerView has laid out that position, so this waits
     * for it instead of returning null.
     */
    private View card(int position) {
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** A featured product of Moda Sol (followed in the seed), featured at the given time. */
    private void addFeatured(String id, String name, String featuredAt) {
        // deepCopy keeps the seed product's brand and other fields, and the edits below touch only
        // the copy; without it, addProperty would change the seed entry itself.
        JsonObject p = server.data().getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("featured_at", featuredAt);
        server.data().getAsJsonArray("products").add(p);
    }

    private void addFeed() {
        // Adds 12 products with ids "500" to "5011", featured on days 10 to 21, so each is newer
        // than the one before. With the 2 seed products this gives 14 items: 10 on page 1 and 4 on
        // page 2.
        for (int i = 0; i < 12; i++) addFeatured("50" + i, "Peça " + i, "2024-01-" + (10 + i) + " 10:00:00");
    }

    @Test
    public void feedLoadsPageByPageAndPullToRefreshReloads() {
        addFeed();
        open();
        waitFor(() -> rows() == 11); // 10 cards and the loading footer
        assertEquals("Blusa Básica", ((HomeAdapter) list().getAdapter()).getItem(1).getName());
        // Scrolling to position 10, the loading footer, and idling brings the list to the end of
        // page 1 before the failing scroll below.
        list().scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 fails on the network, and a later scroll asks for it again.
        server = TestServer.failWhile(() -> list().smoothScrollBy(0, 10));
        // The feed is added again to the server returned by failWhile before the retry scroll
        // reads from it.
        addFeed();
        list().smoothScrollBy(0, 10);
        waitFor(() -> rows() == 14); // the last 4 cards, no footer on the last page

        // Featured later than every other item; after the refresh below, the test expects it as
        // the first card. The refresh is triggered by calling onRefresh directly rather than by a
        // swipe gesture.
        addFeatured("600", "Novidade", "2030-01-01 10:00:00");
        ((HomeFragment) top()).onRefresh();
        SwipeRefreshLayout swipe = view(R.id.swipeContainer);
        // A refresh starts again from page 1, giving 10 cards plus the footer, and the spinner
        // must have stopped before the list is checked.
        waitFor(() -> rows() == 11 && !swipe.isRefreshing());
        list().scrollToPosition(0);
        assertEquals("Novidade", ((TextView) card(0).findViewById(R.id.homeProductName)).getText().toString());
    }

    @Test
    public void emptyFeedShowsWelcomeThatOpensBrandSearch() {
        // Clearing what the first seed user follows leaves the feed empty.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().add("following", new JsonObject());
        open();
        waitFor(() -> view(R.id.homeWelcomeLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.swipeContainer).getVisibility());
        view(R.id.homeFollowBrands).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchBrandActivity.class.getName(), next.getComponent().getClassName());
        // Masking the flags checks only the REORDER_TO_FRONT bit, so other flags on the intent
        // don't fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Test
    public void cardOpensTheBrandCatalogAndTheBrandPage() {
        open();
        waitFor(() -> rows() == 2);
        assertEquals("R$ 69,90", ((TextView) card(0).findViewById(R.id.homeProductPrice)).getText().toString()); // on promotion
        card(0).findViewById(R.id.homeProductImage).performClick();
        waitFor(() -> top() instanceof CatalogFragment);
        // The arguments are taken from the seed brand of the first card.
        assertEquals("moda-sol", top().requireArguments().getString("scheme_url"));
        assertEquals("Moda Sol", top().requireArguments().getString("store_name"));
        assertEquals("10", top().requireArguments().getString("store_id"));

        // Back pops the catalog and returns to the home feed.
        activity.onBackPressed();
        waitFor(() -> top() instanceof HomeFragment);
        card(0).findViewById(R.id.homeBrandHeader).performClick();
        waitFor(() -> top() instanceof BrandDetailFragment);
        assertEquals("10", top().requireArguments().getString("store_id"));
    }

    @Test
    public void shareSendsTheCardImages() {
        open();
        waitFor(() -> rows() == 2);
        card(0).findViewById(R.id.homeShareButton).performClick(); // Vestido Floral, two images
        Intent[] chooser = new Intent[1];
        // The chooser can start after an asynchronous step. Once an intent is stored, the
        // short-circuit stops later polls from calling getNextStartedActivity, which removes the
        // intent it returns.
        waitFor(() -> chooser[0] != null || (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
    }

    @Test
    public void bottomNavigationOpensTheOtherSections() {
        open();
        BottomNavigationView navigation = view(R.id.navigation);
        int[] items = {R.id.search, R.id.vendors, R.id.budget, R.id.profile};
        Class<?>[] screens = {SearchBrandActivity.class, VendorsActivity.class, BudgetActivity.class, ProfileActivity.class};
        // Each item starts its own activity, yet the selection stays on home because this screen
        // is the home section.
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.id.home, navigation.getSelectedItemId());
        }
        // Selecting home while already on it starts nothing.
        navigation.setSelectedItemId(R.id.home);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
