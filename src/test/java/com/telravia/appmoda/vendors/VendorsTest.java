/*
 * Runs VendorsActivity against a test server started for each test, with a token stored in
 * Preferences. It covers paged loading across a failed page, name search from three letters, and
 * the empty state. It also covers tapping a vendor to open a chat or show a no-phone message, and
 * rows for vendors missing a name or photo. Vendors live in the server data's sellers array.
 * seller finds one by id so a test can check what the app wrote back, such as last_contact_date.
 */
package com.telravia.appmoda.vendors;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VendorsTest {
    /**
     * Reassigned in the paging test to the server failWhile returns, so the addSellers call after
     * it edits that one.
     */
    private StandInServer server;
    private VendorsActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        Preferences.setToken("token-lojista");
    }

    private void open() {
        activity = Robolectric.buildActivity(VendorsActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private int rows() {
        return ((RecyclerView) view(R.id.vendorsRecyclerView)).getAdapter().getItemCount();
    }

    private void search(String text) {
        ((Field) view(R.id.searchField)).getEditTextField().setText(text);
    }

    /**
     * The last matching child wins, and found[0] is not cleared between checks, so a match from an
     * earlier pass is kept.
     */
    private View row(String name) {
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = view(R.id.vendorsRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.vendorNameTextView);
                if (t != null && name.contentEquals(t.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Linear scan comparing ids as strings; returns null when no seller has the id.
     */
    private JsonObject seller(String id) {
        for (JsonElement e : server.data().getAsJsonArray("sellers")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Appends 60 sellers with ids 200 to 259 and names "Vendedor 00" to "Vendedor 59". With the
     * three existing sellers that makes 63: a page of 50, then 13.
     */
    private void addSellers() {
        JsonArray sellers = server.data().getAsJsonArray("sellers");
        for (int i = 0; i < 60; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", String.valueOf(200 + i));
            s.addProperty("name", String.format("Vendedor %02d", i));
            sellers.add(s);
        }
    }

    @Test
    public void listsVendorsPageByPageAndPullToRefreshReloads() {
        addSellers();
        open();
        waitFor(() -> rows() == 51); // 50 vendors and the loading footer
        RecyclerView list = view(R.id.vendorsRecyclerView);
        list.scrollToPosition(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 fails on the network, and a later scroll asks for it again.
        server = TestServer.failWhile(() -> list.smoothScrollBy(0, 10));
        addSellers();
        list.smoothScrollBy(0, 10);
        waitFor(() -> rows() == 63); // the last 13, no footer

        // Only one vendor's name contains this text.
        search("Ana");
        waitFor(() -> rows() == 1);
        ((VendorsFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        SwipeRefreshLayout swipe = view(R.id.swipeContainer);
        // The spinner shows at once, before the reload answers.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> rows() == 51 && !swipe.isRefreshing());
        // The refresh also empties the search field, which is why the list is back to 51 rows.
        assertEquals("", ((Field) view(R.id.searchField)).getText());
    }

    @Test
    public void searchesByNameFromThreeLetters() {
        open();
        waitFor(() -> rows() == 3);
        search("Car");
        waitFor(() -> rows() == 1);
        row("Carla Dias");
        // Two letters do not filter, so all three vendors show again.
        search("Ca");
        waitFor(() -> rows() == 3);
        search("Zeca");
        waitFor(() -> view(R.id.sellerNotFoundTextView).getVisibility() == View.VISIBLE);
        // With no match the list is hidden and the not-found text takes its place.
        assertEquals(View.GONE, view(R.id.vendorsRecyclerView).getVisibility());
        assertEquals(activity.getString(R.string.sellerNotFound), ((TextView) view(R.id.sellerNotFoundTextView)).getText().toString());
    }

    @Test
    public void noVendorsShowsTheEmptyTextWithoutSearch() {
        // Replacing sellers with an empty array before opening gives the no-vendors state.
        server.data().add("sellers", new JsonArray());
        open();
        waitFor(() -> view(R.id.vendorsEmptyListTextView).getVisibility() == View.VISIBLE);
        // With nothing to search, the search bar is hidden as well.
        assertEquals(View.GONE, view(R.id.searchToolbar).getVisibility());
    }

    @Test
    public void tapOnVendorWithWhatsAppOpensItAndRecordsTheContact() {
        open();
        row("Ana Souza").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tap starts an activity whose data is the chat address built from the vendor's phone.
        assertEquals("https://api.whatsapp.com/send?phone=5511987651234", intent.getDataString());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The stored date starts with today in year-month-day form, while the row shows it as
        // day/month/year.
        waitFor(() -> seller("100").get("last_contact_date").getAsString().startsWith(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        waitFor(() -> today.contentEquals(((TextView) row("Ana Souza").findViewById(R.id.lastContactTextView)).getText()));
    }

    @Test
    public void rowsOfVendorsWithoutNameOrPhotoShowNeitherAnotherPhotoNorNull() {
        JsonObject nameless = new JsonObject();
        nameless.addProperty("id", "300");
        server.data().getAsJsonArray("sellers").add(nameless);
        // The second seller is a separate copy given an empty name, so one row has no name
        // property and the other has an empty one.
        nameless = nameless.deepCopy();
        nameless.addProperty("id", "301");
        nameless.addProperty("name", "");
        server.data().getAsJsonArray("sellers").add(nameless);
        open();
        RecyclerView list = view(R.id.vendorsRecyclerView);
        // Three original rows plus the two nameless ones.
        waitFor(() -> list.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            // The circle text must never be "null", which is what a missing name turned into a
            // string would give.
            assertNotEquals("null", ((TextView) list.getChildAt(i).findViewById(R.id.insideCircleTextView)).getText().toString());
        }

        // A row rebound to a vendor without photo while its earlier photo is still loading.
        ImageView recycled = new ImageView(activity);
        ImageView other = new ImageView(activity);
        recycled.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        // Both views get the same fixed size, so the two loads differ only in their URL.
        other.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        String photo = server.url() + "img/outro.png";
        VendorsViewModel.loadRemoteImage(recycled, activity, photo);
        // Loading no photo into the same view before the first load finishes is what happens when
        // a recycled row is rebound.
        VendorsViewModel.loadRemoteImage(recycled, activity, null);
        VendorsViewModel.loadRemoteImage(other, activity, photo);
        // The separate load of the same photo shows when it has arrived, so the check below runs
        // after the first load could have landed.
        waitFor(() -> other.getDrawable() != null);
        // The recycled view holds a drawable without a bitmap, so the late photo did not land on
        // it.
        assertNull(((BitmapDrawable) recycled.getDrawable()).getBitmap());
    }

    @Test
    public void tapOnVendorWithoutPhoneShowsTheMessage() {
        open();
        row("Carla Dias").performClick();
        assertEquals("Este vendedor não possui telefone cadastrado", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No chat is opened, and the seller's last_contact_date is not a primitive value, so no
        // date was stored.
        assertFalse(seller("102").get("last_contact_date").isJsonPrimitive());
    }
}
