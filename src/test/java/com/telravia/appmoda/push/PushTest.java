package com.telravia.appmoda.push;

import static com.telravia.appmoda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.budget.BudgetActivity;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.home.HomeActivity;
import com.telravia.appmoda.login.LoginFragment;
import com.telravia.appmoda.login.MainActivity;
import com.telravia.appmoda.login.Ui;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** What the service gets from Firebase for a notification message with data. */
    private static RemoteMessage message(String... data) {
        Bundle bundle = new Bundle();
        // The "gcm.n." entries give RemoteMessage a notification part with this title and body;
        // the pairs added below become its data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Novidades");
        bundle.putString("gcm.n.body", "Chegou coleção nova");
        // Data is read as key, value pairs: ("action", "1", "catalog", "moda-sol") puts two
        // entries, and an odd count would index past the end and throw.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        return new RemoteMessage(bundle);
    }

    private Notification receive(String... data) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by id 0 with no tag, so it is only found if the service posts
        // under that id.
        return shadowOf(manager).getNotification(0);
    }

    /** Taps the notification: MainActivity starts with its intent; returns what MainActivity opens. */
    private Intent tap(Notification notification) {
        // The PendingIntent's saved intent is what the system would fire when the notification is
        // tapped.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // getNextStartedActivity returns and consumes the intent MainActivity started during
        // setup, or null if it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void incomingPushShowsItsTitleAndText() {
        Notification notification = receive("action", "1", "catalog", "moda-sol");
        assertEquals("Novidades", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chegou coleção nova", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tappingOpensTheCatalogOrQuoteItNamesElseTheApp() {
        // A stored token is set first, as for a signed-in user, before MainActivity is asked to
        // route the taps.
        Preferences.setToken("token-lojista");
        Intent quote = tap(receive("action", "1", "quotes", "7"));
        assertEquals(BudgetActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("7", quote.getStringExtra("quotes"));

        Intent catalog = tap(receive("action", "1", "catalog", "moda-sol"));
        assertEquals(HomeActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("moda-sol", catalog.getStringExtra("catalog"));

        // Same catalog key but action "2": MainActivity still opens HomeActivity yet passes no
        // catalog, so only action "1" carries the named target.
        Intent neither = tap(receive("action", "2", "catalog", "moda-sol"));
        assertEquals(HomeActivity.class.getName(), neither.getComponent().getClassName());
        assertNull(neither.getStringExtra("catalog"));
    }

    @Test
    public void tokenFromBeforeSignInIsSentAtSignInAndNewOnesStraightAway() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("device-1");
        JsonArray keys = server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("device_keys");
        // A token arriving before sign-in is not sent yet.
        assertEquals(0, keys.size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Field) Ui.view(main, R.id.editTextCnpjEmail)).setText("lojista@teste.com.br");
        Ui.click(main, R.id.userIdentificationButton);
        waitFor(() -> Ui.top(main) instanceof LoginFragment);
        ((Field) Ui.view(main, R.id.loginPasswordField)).setText("senha123");
        Ui.click(main, R.id.loginButton);
        // Signing in must send the token kept from before; waitFor polls until that request has
        // reached the server.
        waitFor(() -> keys.size() > 0);
        assertEquals("device-1", keys.get(0).getAsString());

        // Once signed in, a new token goes to the server straight away and is appended after the
        // first.
        service.onNewToken("device-2");
        waitFor(() -> keys.size() > 1);
        assertEquals("device-2", keys.get(1).getAsString());
    }
}
