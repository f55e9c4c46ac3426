package com.telravia.appmoda.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpServer;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.login.UserRegistrationModel;
import com.telravia.appmoda.rest.models.Resource;
import com.telravia.appmoda.rest.models.Status;
import com.telravia.appmoda.rest.models.aac.LoginResult;
import com.telravia.appmoda.rest.models.aac.RegisterResult;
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
        if (other != null) other.stop(0);
    }

    /** Runs the main looper until the LiveData holds a value that passes done (replies arrive on OkHttp threads). */
    private static <T> T await(LiveData<T> live, Predicate<T> done) throws InterruptedException {
        AtomicReference<T> last = new AtomicReference<>();
        live.observeForever(last::set);
        long end = System.currentTimeMillis() + 10000;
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
        return await(live, r -> r.getStatus() != Status.LOADING);
    }

    /** Stops the stand-in and answers every request with code and body. */
    private void serveOnly(int code, String body) throws Exception {
        TestServer.stop();
        other = HttpServer.create(new InetSocketAddress(8089), 0);
        other.createContext("/", ex -> {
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
    public void validateEmailTellsFreeFromTaken() throws Exception {
        ValidateResult free = await(ApiUtil.validateEmail("nova@loja.com.br"));
        assertEquals(1, free.getState());
        assertEquals(3, free.getAction());

        ValidateResult taken = await(ApiUtil.validateEmail("lojista@teste.com.br"));
        assertEquals(1, taken.getAction());
        assertEquals("E-mail já cadastrado", taken.getMessage());
    }

    @Test
    public void validateDocumentTellsFreeFromTaken() throws Exception {
        assertEquals(3, await(ApiUtil.validateDocument("45723174000110")).getAction());
        assertEquals(1, await(ApiUtil.validateDocument("11222333000181")).getAction());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        UserRegistrationModel model = new UserRegistrationModel();
        model.setCnpj("45.723.174/0001-10");
        model.setName("Nova Loja");
        model.setEmail("nova@loja.com.br");
        model.setPhoneNumber("(11) 91234-5678");
        model.setPassword("segredo1");

        RegisterResult registered = await(ApiUtil.registerUser(model, "appmoda"));
        assertEquals(1, registered.getAction());
        assertEquals("45723174000110", registered.getRegisterModel().getUser().getTaxDocument());
        String token = registered.getRegisterModel().getToken();
        assertNotNull(token);
        assertEquals(1, await(ApiUtil.validateDocument("45723174000110")).getAction());

        LoginResult login = await(ApiUtil.login("nova@loja.com.br", "segredo1", "appmoda"));
        assertEquals(1, login.getAction());
        assertEquals(token, login.getLoginModel().getToken());
        assertEquals("Nova Loja", login.getLoginModel().getUser().getName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        LoginResult login = await(ApiUtil.login("lojista@teste.com.br", "errada", "appmoda"));
        assertEquals(1, login.getState());
        assertEquals(2, login.getAction());
        assertEquals("Senha incorreta", login.getLoginModel().getResult().getMessage());
    }

    @Test
    public void nonSuccessAnswerGivesUnknownError() throws Exception {
        serveOnly(500, "{\"result\":{\"success\":true,\"message\":\"ok\"}}");
        ValidateResult v = await(ApiUtil.validateEmail("nova@loja.com.br"));
        assertEquals(1, v.getState());
        assertEquals(0, v.getAction());
        Resource<StoresResponse> stores = done(ApiUtil.getStores(context, "token-lojista", null, null, 1, 50, null));
        assertEquals(Status.ERROR, stores.getStatus());
        assertEquals(context.getString(R.string.unknownError), stores.getMessage());
    }

    @Test
    public void bodyWithoutResultIsTakenAsConfigs() throws Exception {
        serveOnly(200, "{}");
        Resource<ConfigResponse> configs = done(ApiUtil.getConfigs(context, null, "moda-sol"));
        assertEquals(Status.SUCCESS, configs.getStatus());
        assertEquals(null, configs.getData().getCompanyConfig());
    }

    @Test
    public void transportFailureGivesInternetError() throws Exception {
        TestServer.stop();
        assertEquals(0, await(ApiUtil.validateEmail("nova@loja.com.br")).getState());
        Resource<StoresResponse> stores = done(ApiUtil.getStores(context, "token-lojista", null, null, 1, 50, null));
        assertEquals(Status.ERROR, stores.getStatus());
        assertEquals(context.getString(R.string.internetError), stores.getMessage());
    }
}
