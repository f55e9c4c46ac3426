package com.telravia.appmoda.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the brand list, a catalog and a product page in SearchBrandActivity against the stand-in server. */
class CatalogScreen {
    final StandInServer server = TestServer.start();
    final SearchBrandActivity activity;

    CatalogScreen() {
        // The token must be stored before the activity is built, since its first requests go out
        // during setup.
        Preferences.setToken("token-lojista");
        activity = Robolectric.buildActivity(SearchBrandActivity.class).setup().get();
    }

    void idle() {
        // Runs main-looper tasks due in the next 20 ms of fake time, e.g. a fragment transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    void waitFor(BooleanSupplier done) {
        TestServer.waitFor(done);
    }

    /** The topmost screen (fragments with a view: Glide adds one without). */
    Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // No lower bound: if no fragment has a view, the index reaches -1 and get throws.
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i).getView() != null) return fragments.get(i);
        }
    }

    /** The view with this id on the topmost screen. */
    <T extends View> T view(int id) {
        return top().requireView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The row of a list (or grid) holding a TextView with this text, once it is shown. */
    View row(int listId, String text) {
        View[] found = new View[1];
        // The assignment inside the condition keeps the row found by the last successful poll.
        waitFor(() -> (found[0] = find(view(listId), text)) != null);
        return found[0];
    }

    private static View find(RecyclerView list, String text) {
        // Null while the top screen has no such list yet, so row keeps waiting.
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are searched; rows scrolled off screen are never
            // found.
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean has(View v, String text) {
        // The whole text must match exactly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps a brand in the brand list and waits for its catalog (grid or empty text). */
    CatalogFragment openCatalog(String brand) {
        row(R.id.main_recycler, brand).performClick();
        // The empty-list text also ends the wait, so a brand with no products does not wait out
        // the full timeout.
        waitFor(() -> top() instanceof CatalogFragment && (gridCount() > 0 || view(R.id.emptyListTextView).getVisibility() == View.VISIBLE));
        return (CatalogFragment) top();
    }

    int gridCount() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(R.id.rvCatalog)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps a product in the open catalog and waits until its page is ready (grid of boxes shown). */
    ProductFragment openProduct(String name) {
        row(R.id.rvCatalog, name).performClick();
        // The shimmer is hidden only once the product has loaded, so the boxes are final.
        waitFor(() -> top() instanceof ProductFragment && ((ViewGroup) view(R.id.grid_product)).getChildCount() > 0
                && view(R.id.productShimmer).getVisibility() == View.GONE);
        return (ProductFragment) top();
    }
}
