package com.telravia.appmoda.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpServer;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.rest.models.Resource;
import com.telravia.appmoda.rest.models.Status;
import com.telravia.appmoda.rest.models.aac.States;
import com.telravia.appmoda.rest.models.aac.ValidateAction;
import com.telravia.appmoda.rest.models.aac.ValidateResult;
import com.telravia.appmoda.rest.models.api.ConfigResponse;
import com.telravia.appmoda.rest.models.api.StoresResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    private Context context;
    private HttpServer other;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Stops the replacement server with no delay so the port is free for the next test.
        if (other != null) other.stop(0);
    }

    /** Runs the main looper until the LiveData holds a value that passes done (replies arrive on OkHttp threads). */
    private static <T> T await(LiveData<T> live, Predicate<T> done) throws InterruptedException {
        AtomicReference<T> last = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so the value is captured without an activity.
        live.observeForever(last::set);
        long end = System.currentTimeMillis() + 10000;
        // Loops until a value passes done or the deadline hits; after a timeout a non-passing
        // value is still returned and the caller's assertions fail on it, while no value at all
        // fails the assertNotNull.
        while ((last.get() == null || !done.test(last.get())) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertNotNull("no value posted", last.get());
        return last.get();
    }

    private static <T> T await(LiveData<T> live) throws InterruptedException {
        return await(live, v -> true);
    }

    private static <T> Resource<T> done(LiveData<Resource<T>> live) throws InterruptedException {
        // Skips LOADING so the returned Resource is the SUCCESS or ERROR one.
        return await(live, r -> r.getStatus() != Status.LOADING);
    }

    /** Stops the stand-in and answers every request with code and body. */
    private void serveOnly(int code, String body) throws Exception {
        TestServer.stop();
        other = HttpServer.create(new InetSocketAddress(8089), 0);
        other.createContext("/", ex -> {
            // The body is encoded per request and its byte length sent, so the declared length
            // matches the UTF-8 bytes rather than the character count.
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        other.start();
    }

    @Test
    public void nonSuccessAnswerGivesUnknownError() throws Exception {
        // The body claims success, but the 500 status wins: validateEmail still reports
        // RESPONSE_OK with UNKNOWN_ERROR, and getStores fails with the unknownError text.
        serveOnly(500, "{\"result\":{\"success\":true,\"message\":\"ok\"}}");
        ValidateResult v = await(ApiUtil.validateEmail("nova@loja.com.br"));
        assertEquals(States.RESPONSE_OK, v.getState());
        assertEquals(ValidateAction.UNKNOWN_ERROR, v.getAction());
        Resource<StoresResponse> stores = done(ApiUtil.getStores(context, "token-lojista", null, null, 1, 50, null));
        assertEquals(Status.ERROR, stores.getStatus());
        assertEquals(context.getString(R.string.unknownError), stores.getMessage());
    }

    @Test
    public void bodyWithoutResultIsTakenAsConfigs() throws Exception {
        serveOnly(200, "{}");
        // "{}" has no result field, yet getConfigs still succeeds with a config whose company part
        // is null.
        Resource<ConfigResponse> configs = done(ApiUtil.getConfigs(context, null, "moda-sol"));
        assertEquals(Status.SUCCESS, configs.getStatus());
        assertEquals(null, configs.getData().getCompanyConfig());
    }

    @Test
    public void transportFailureGivesInternetError() throws Exception {
        // With nothing listening the connection itself fails, which maps to NO_CONNECTION and the
        // internetError text instead of unknownError.
        TestServer.stop();
        assertEquals(States.NO_CONNECTION, await(ApiUtil.validateEmail("nova@loja.com.br")).getState());
        Resource<StoresResponse> stores = done(ApiUtil.getStores(context, "token-lojista", null, null, 1, 50, null));
        assertEquals(Status.ERROR, stores.getStatus());
        assertEquals(context.getString(R.string.internetError), stores.getMessage());
    }
}
