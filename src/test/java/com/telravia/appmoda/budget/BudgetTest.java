/*
 * Robolectric tests of the quotes screen against the test server. They cover paging with a failed
 * page, opening a quote's detail from the list or from a pushed quote id, the empty state, and the
 * status badge colours. Each test starts the server and stores a token before building
 * BudgetActivity. The helpers then read views from the topmost fragment that has a view.
 */
package com.telravia.appmoda.budget;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BudgetTest {
    private StandInServer server;
    private BudgetActivity activity;

    @Before
    public void setUp() {
        // Starting reseeds the server, so each test sees the initial quotes and not another test's
        // edits.
        server = TestServer.start();
        Preferences.setToken("token-lojista");
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(BudgetActivity.class, intent).setup().get();
    }

    /**
     * Searches from the last fragment back, so once a detail fragment is shown over the list, ids
     * resolve in the detail.
     */
    private View view(int id) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i).getView() != null) return fragments.get(i).getView().findViewById(id);
        }
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) view(R.id.budgetRecyclerView)).getAdapter().getItemCount();
    }

    private void addQuotes() {
        // Adds twenty copies of the second seeded quote, ids 8010 to 8029, each dated earlier than
        // the quote expected on top.
        JsonArray quotes = server.data().getAsJsonArray("quotes");
        for (int i = 10; i < 30; i++) {
            JsonObject copy = quotes.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("id", "80" + i);
            copy.addProperty("date_quote", "2023-01-" + i + " 10:00:00");
            quotes.add(copy);
        }
    }

    @Test
    public void quotesArePagedNewestFirst() throws Exception {
        addQuotes();
        start(new Intent());
        waitFor(() -> rows() == 15 + 1); // a page of 15 and the loading footer
        RecyclerView list = (RecyclerView) view(R.id.budgetRecyclerView);
        waitFor(() -> list.getChildCount() > 0);
        // The expected top date is later than the dates of all the added copies, so the copies
        // must sort below it.
        assertEquals("04/05/2024", ((TextView) list.getChildAt(0).findViewById(R.id.budgetDateTextView)).getText().toString());

        // Page 2 fails on the network, and a later scroll asks for it again.
        server = TestServer.failWhile(() -> list.scrollToPosition(15));
        // The fresh server holds only the seeded quotes again, so the copies are re-added to the
        // server now kept in the field.
        addQuotes();
        list.scrollBy(0, -10);
        // Two seeded quotes plus 20 copies make 22. The retried page 2 brings the last 7, giving
        // 15 + 7 = 22 rows and no loading footer.
        waitFor(() -> rows() == 22);
    }

    @Test
    public void aQuoteOpensItsDetail() throws Exception {
        start(new Intent());
        RecyclerView list = (RecyclerView) view(R.id.budgetRecyclerView);
        // The seeded data gives two rows, and the second is the quote checked below.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        waitFor(() -> view(R.id.budget_detail_nested_scroll_view) != null
                && view(R.id.budget_detail_nested_scroll_view).getVisibility() == View.VISIBLE);
        assertEquals("Moda Sol", text(R.id.budgetBrandNameTextView));
        assertEquals("Concluído", text(R.id.budgetStatusTextView));
        assertEquals("Boleto", text(R.id.paymentValueTextView));
        assertEquals("Entregar pela manhã", text(R.id.observations_text_view));
        assertEquals("8 peças", text(R.id.separetedPiecesTextView));
        assertEquals(1, ((RecyclerView) view(R.id.item_budget_detail_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aPushedQuoteOpensStraightIntoItsDetail() throws Exception {
        // A quote id in the quotes extra skips the list and loads that quote's detail.
        start(new Intent().putExtra("quotes", "9002"));
        waitFor(() -> view(R.id.budgetStatusTextView) != null && "Pendente".equals(text(R.id.budgetStatusTextView)));
        // This quote has no observations, so its text view is hidden.
        assertEquals(View.GONE, view(R.id.observations_text_view).getVisibility());
    }

    @Test
    public void noQuotesShowsTheEmptyMessage() throws Exception {
        JsonArray quotes = server.data().getAsJsonArray("quotes");
        while (quotes.size() > 0) quotes.remove(0);
        start(new Intent());
        waitFor(() -> view(R.id.budgetEmptyListTextView).getVisibility() == View.VISIBLE);
        // An empty reply leaves no rows at all, so there is no loading footer either.
        assertEquals(0, rows());
    }

    @Test
    public void statusBadgeColours() {
        TextView badge = new TextView(RuntimeEnvironment.getApplication());
        // A status outside the three named ones, here "Outro", is expected to take the other
        // colour.
        String[] statuses = {"Pendente", "Concluído", "Cancelado", "Outro"};
        int[] colours = {R.color.colorBudgetPending, R.color.colorBudgetDone, R.color.colorBudgetCanceled, R.color.colorBudgetOther};
        for (int i = 0; i < statuses.length; i++) {
            // The cast below expects the badge background to be a GradientDrawable, and its fill
            // colour is what gets compared.
            BudgetViewModel.setBackground(badge, badge.getContext(), statuses[i]);
            assertEquals(ContextCompat.getColor(badge.getContext(), colours[i]),
                    ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
        }
    }
}
