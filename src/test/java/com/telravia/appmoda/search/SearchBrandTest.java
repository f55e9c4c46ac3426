/*
 * Runs SearchBrandActivity against a test server started for each test, with a token stored in
 * Preferences. It covers paged loading across a failed page, search with a three-letter minimum,
 * and category chips. It also covers following brands and the effect on the home feed, recovery
 * from a failed follow, and opening a brand's catalog. Helpers read the list under
 * R.id.main_recycler and the fragment in the search container. row waits until a shown row carries
 * the brand name. The server field is replaced by the one TestServer.failWhile returns, so data
 * edits after that go to it.
 */
package com.telravia.appmoda.search;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.component.adapters.BrandFilterAdapter;
import com.telravia.appmoda.home.HomeActivity;
import com.telravia.appmoda.rest.models.api.CatalogFilterItem;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchBrandTest {
    /**
     * Reassigned in the paging test to the server failWhile returns, so the addBrands call after
     * it edits that one.
     */
    private StandInServer server;
    private SearchBrandActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        Preferences.setToken("token-lojista");
    }

    private void open() {
        // setup takes the activity through create, start and resume, so its fragments and views
        // exist when a test reads them.
        activity = Robolectric.buildActivity(SearchBrandActivity.class).setup().get();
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
     * The fragment now in the container; it becomes a CatalogFragment after a row is tapped.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.search_brand_container);
    }

    /** The shown row of the brand with this name. */
    private View row(String name) {
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            // Reset on each check, so a row that scrolled away or was rebound to another brand is
            // not returned from an earlier pass.
            found[0] = null;
            for (int i = 0; i < list().getChildCount(); i++) {
                TextView t = list().getChildAt(i).findViewById(R.id.brandName);
                // contentEquals compares against the CharSequence directly, so styled text needs
                // no toString; when several rows match, the last one wins.
                if (t != null && name.contentEquals(t.getText())) found[0] = list().getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String label(String brand) {
        return ((TextView) row(brand).findViewById(R.id.brandFollowButton)).getText().toString();
    }

    /**
     * The text goes into the field's inner EditText, so watchers on it react as they would to
     * typing.
     */
    private void search(String text) {
        ((Field) view(R.id.searchField)).getEditTextField().setText(text);
    }

    /**
     * Appends 50 copies of the third brand with ids "70" to "749", names "Zeta 00" to "Zeta 49"
     * and matching scheme URLs. With the three existing brands the server then holds 53.
     */
    private void addBrands() {
        JsonArray brands = server.data().getAsJsonArray("brands");
        for (int i = 0; i < 50; i++) {
            JsonObject b = brands.get(2).getAsJsonObject().deepCopy();
            b.addProperty("id", "7" + i);
            b.addProperty("name", String.format("Zeta %02d", i));
            b.addProperty("scheme_url", "zeta-" + i);
            brands.add(b);
        }
    }

    @Test
    public void listsBrandsPageByPageAndPullToRefreshReloads() {
        addBrands();
        open();
        waitFor(() -> rows() == 51); // 50 brands and the loading footer
        // Jumping to index 50, the footer, and idling the main looper lays it out before the
        // scroll made while the network fails.
        list().scrollToPosition(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 fails on the network, and a later scroll asks for it again.
        server = TestServer.failWhile(() -> list().smoothScrollBy(0, 10));
        addBrands();
        list().smoothScrollBy(0, 10);
        waitFor(() -> rows() == 53); // the last 3, no footer on the last page

        search("Sol");
        // Only one brand's name contains this text.
        waitFor(() -> rows() == 1);
        ((SearchBrandFragment) top()).onRefresh();
        SwipeRefreshLayout swipe = view(R.id.swipeContainer);
        waitFor(() -> rows() == 51 && !swipe.isRefreshing());
        // The chip strip comes back with its three chips after the refresh.
        assertEquals(3, ((RecyclerView) view(R.id.filterRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void searchesFromThreeLettersAndFiltersByCategoryChip() {
        // Counts condition checks so the two-letter search below can be given time to act.
        int[] ticks = {0};
        open();
        waitFor(() -> rows() == 3);
        // The lowercase query still matches the brand, so matching ignores case.
        search("sol");
        waitFor(() -> rows() == 1);
        row("Moda Sol");
        search("so");
        waitFor(() -> ++ticks[0] > 40); // past the 600 ms debounce: two letters do not search
        // Still one row: the two-letter text left the previous result in place.
        assertEquals(1, rows());
        search("xyz");
        waitFor(() -> view(R.id.emptyListTextView).getVisibility() == View.VISIBLE);
        // An empty query brings back all three brands.
        search("");
        waitFor(() -> rows() == 3);

        RecyclerView chips = view(R.id.filterRecyclerView);
        // Waits until the three chips are laid out as children, because the clicks below go to
        // child views.
        waitFor(() -> chips.getChildCount() == 3);
        chips.getChildAt(1).performClick(); // "Moda praia": Moda Sol and Bella Praia
        // Tapping a chip collapses the strip to that chip alone and narrows the list to the brands
        // carrying it.
        waitFor(() -> rows() == 2 && chips.getAdapter().getItemCount() == 1);
        chips.getChildAt(0).performClick(); // cleared
        waitFor(() -> rows() == 3 && chips.getAdapter().getItemCount() == 3);
    }

    @Test
    public void filterStripHandsOnTheTappedChipAndRestoresItsWholeList() {
        open();
        waitFor(() -> rows() == 3 && ((RecyclerView) view(R.id.filterRecyclerView)).getChildCount() == 3);
        List<String> tapped = new ArrayList<>();
        // A standalone adapter whose listener logs each tap as the chip name followed by its
        // selected flag.
        BrandFilterAdapter strip = new BrandFilterAdapter(activity, (item, selected) -> tapped.add(item.getDisplayName() + " " + selected));
        // Two addAll calls, of three items and then one, check that the adapter appends instead of
        // replacing, giving four chips.
        for (String names : new String[]{"A B C", "D"}) {
            List<CatalogFilterItem> items = new ArrayList<>();
            for (String name : names.split(" ")) {
                CatalogFilterItem item = new CatalogFilterItem();
                item.setDisplayName(name);
                items.add(item);
            }
            strip.addAll(items);
        }
        RecyclerView chips = view(R.id.filterRecyclerView);
        chips.setAdapter(strip);
        waitFor(() -> chips.getChildCount() == 4);
        // Child 2 is "C"; tapping it leaves only that chip shown.
        chips.getChildAt(2).performClick();
        waitFor(() -> chips.getChildCount() == 1);
        chips.getChildAt(0).performClick(); // cleared again
        waitFor(() -> chips.getChildCount() == 4);
        // The tapped chip is reported once selected and once deselected, and all four items are
        // back in the adapter.
        assertEquals("[C true, C false]", tapped.toString());
        assertEquals(4, strip.getItemCount());
    }

    @Test
    public void followAndUnfollowFromTheListReloadTheHomeFeed() {
        // Home is set up first and its feed loaded to two items, then paused and stopped, so
        // bringing it back later goes through resume.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView feed = home.get().findViewById(R.id.main_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        home.pause().stop();

        open();
        assertEquals("Seguir", label("Bella Praia"));
        row("Bella Praia").findViewById(R.id.brandFollowButton).performClick();
        waitFor(() -> "Seguindo".equals(label("Bella Praia")));
        row("Urbano Jeans").findViewById(R.id.brandFollowButton).performClick();
        waitFor(() -> "Solicitado".equals(label("Urbano Jeans"))); // this brand approves followers
        // Following a brand sets the flag that makes home reload its feed.
        assertTrue(Preferences.shouldUpdateHome(false));

        // On resume home reloads because of that flag, and the followed brand adds an item.
        home.start().resume();
        waitFor(() -> feed.getAdapter().getItemCount() == 3); // Bella Praia's featured product joins
        home.pause().stop();
        // Unfollowing works the same way: after the next resume the feed drops to one item.
        row("Moda Sol").findViewById(R.id.brandFollowButton).performClick();
        waitFor(() -> "Seguir".equals(label("Moda Sol")));
        home.start().resume();
        waitFor(() -> feed.getAdapter().getItemCount() == 1);
    }

    @Test
    public void failedFollowShowsTheErrorAndRestoresTheRow() {
        open();
        View bella = row("Bella Praia");
        // Removing the brand from the server data makes the follow request fail while the shown
        // row still refers to it.
        server.data().getAsJsonArray("brands").remove(1); // Bella Praia is gone
        bella.findViewById(R.id.brandFollowButton).performClick();
        waitFor(() -> activity.getString(R.string.unknownError).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "Seguir".equals(label("Bella Praia")));
        // The row's spinner is hidden again, and the home-update flag stays off because nothing
        // changed.
        assertEquals(View.GONE, row("Bella Praia").findViewById(R.id.brandFollowProgress).getVisibility());
        assertEquals(false, Preferences.shouldUpdateHome(false));
    }

    @Test
    public void rowOpensTheBrandCatalog() {
        open();
        row("Moda Sol").performClick();
        waitFor(() -> top() instanceof CatalogFragment);
        // The catalog gets the brand's scheme_url, store_name and brand_tags as fragment
        // arguments.
        assertEquals("moda-sol", top().requireArguments().getString("scheme_url"));
        assertEquals("Moda Sol", top().requireArguments().getString("store_name"));
        assertEquals("[Feminino, Jeans]", top().requireArguments().getStringArrayList("brand_tags").toString());
    }
}
