package com.telravia.appmoda.search;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.home.HomeActivity;
import com.telravia.appmoda.home.HomeFragment;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The brand page, opened from a home feed card as in the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandDetailTest {
    private StandInServer server;
    private HomeActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        Preferences.setToken("token-lojista");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.main_recycler);
        // The feed fills asynchronously; the first view holder exists only once the adapter has
        // bound position 0.
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homeBrandHeader).performClick();
        // Waits for the name as well as the fragment type, since the fragment can be on top before
        // its details are shown.
        waitFor(() -> top() instanceof BrandDetailFragment && "Moda Sol".equals(text(R.id.brandNameTextView)));
    }

    private Fragment top() {
        // Read again on every call because navigation replaces the fragment in home_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private <T extends View> T view(int id) {
        // requireView throws if the top fragment has no view yet, so callers wait for the right
        // fragment first.
        return top().requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsTheBrandDetailsWithWhatsAppLinks() {
        assertEquals("Moda feminina desde 1998.", text(R.id.biographyTextView));
        assertEquals("(11) 98765-0001", text(R.id.whatsappPhoneNumberTextView));
        assertEquals("(11) 3333-0001", text(R.id.phoneNumberTextView));
        assertEquals("www.modasol.com.br", text(R.id.siteTextView));
        assertEquals("@modasol", text(R.id.instagramTextView));
        assertEquals("Ana Souza", text(R.id.sellerNameTextView));
        assertEquals("(11) 98765-1234", text(R.id.sellerPhoneTextView));
        assertEquals("Seguindo", text(R.id.followButton));
        RecyclerView tags = view(R.id.tagsRecyclerView);
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("Feminino", ((TextView) tags.getChildAt(0).findViewById(R.id.filterTextView)).getText().toString()); // bound by the tag binding
        assertEquals(2, ((RecyclerView) view(R.id.rv_policies)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.usefulInformations).getVisibility());

        // Each getNextStartedActivity consumes the intent, so every check sees only the click just
        // before it.
        view(R.id.whatsappPhoneNumberTextView).performClick();
        // The link is the shown number's digits with 55 in front: (11) 98765-0001 becomes
        // 5511987650001.
        assertEquals("https://api.whatsapp.com/send?phone=5511987650001",
                shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.sellerPhoneTextView).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=5511987651234",
                shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.phoneNumberTextView).performClick(); // a landline: no link
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void followButtonUnfollowsAndFollowsAndBackReloadsTheFeed() {
        // The brand starts followed ("Seguindo"), so the first tap unfollows and the label turns
        // to "Seguir" once the reply is handled.
        view(R.id.followButton).performClick();
        waitFor(() -> "Seguir".equals(text(R.id.followButton)));
        // The progress bar is hidden again after the reply.
        assertEquals(View.GONE, view(R.id.followProgressBar).getVisibility());
        view(R.id.followButton).performClick();
        waitFor(() -> "Seguindo".equals(text(R.id.followButton)));
        // Ends unfollowed so the feed reload checked below happens with the brand unfollowed.
        view(R.id.followButton).performClick();
        waitFor(() -> "Seguir".equals(text(R.id.followButton)));

        activity.onBackPressed(); // the feed reloads without the unfollowed brand
        // The wait covers both HomeFragment returning to home_container and its welcome layout
        // becoming visible after the reload.
        waitFor(() -> top() instanceof HomeFragment
                && activity.findViewById(R.id.homeWelcomeLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedFollowShowsTheError() {
        // With the brand missing from the server data the follow call fails, and the fragment
        // reports it with the generic unknownError toast.
        server.data().getAsJsonArray("brands").remove(0); // Moda Sol is gone
        view(R.id.followButton).performClick();
        waitFor(() -> activity.getString(R.string.unknownError).equals(ShadowToast.getTextOfLatestToast()));
        // A failed call also hides the progress bar again.
        assertEquals(View.GONE, view(R.id.followProgressBar).getVisibility());
        assertEquals("Seguindo", text(R.id.followButton)); // the state from before the tap
    }
}
