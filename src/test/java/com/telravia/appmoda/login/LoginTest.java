/*
 * Drives MainActivity's entry flow against the test server. The screen chosen at start depends on
 * a saved token, and identification by CNPJ or e-mail leads to login or to registration. The tests
 * also cover validation errors, a refused password, password recovery, registration, and the
 * e-mail change. The Ui helpers idle the main looper and read the top fragment of main_container,
 * and server answers are awaited with waitFor. Several tests then read the server's JSON data to
 * confirm what the app sent.
 */
package com.telravia.appmoda.login;

import static com.telravia.appmoda.login.Ui.click;
import static com.telravia.appmoda.login.Ui.error;
import static com.telravia.appmoda.login.Ui.top;
import static com.telravia.appmoda.login.Ui.type;
import static com.telravia.appmoda.login.Ui.view;
import static com.telravia.appmoda.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.home.HomeActivity;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Builds the activity through its full lifecycle and stores it for the helpers below.
     */
    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private Field field(int id) {
        return view(activity, id);
    }

    /**
     * Skips identification by placing LoginFragment directly with the argument that identification
     * would pass.
     */
    private void openLogin(String documentEmail) {
        Bundle args = new Bundle();
        args.putString("actual_document_email", documentEmail);
        LoginFragment login = new LoginFragment();
        login.setArguments(args);
        activity.replaceFragment(login);
    }

    /**
     * Reads a field of the first seed user from the server's data.
     */
    private JsonElement user(String field) {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get(field);
    }

    @Test
    public void startsOnIdentificationOrStraightIntoTheApp() {
        start();
        assertTrue(top(activity) instanceof UserIdentificationFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With a token saved, a fresh start finishes MainActivity and opens HomeActivity instead.
        Preferences.setToken("token-lojista");
        start();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void identifyingOpensLoginWhenRegisteredAndRegistrationWhenFree() throws Exception {
        start();
        Field entry = field(R.id.editTextCnpjEmail);
        // Typed key by key so the mask runs and turns the 14 digits into the formatted text
        // asserted next.
        type(entry, "11222333000181");
        assertEquals("11.222.333/0001-81", entry.getText());
        click(activity, R.id.userIdentificationButton);
        waitFor(() -> top(activity) instanceof LoginFragment);
        // The login screen receives the formatted text, not the bare digits.
        assertEquals("11.222.333/0001-81", top(activity).requireArguments().getString("actual_document_email"));

        activity.onBackPressed();
        // An e-mail that no seed user has leads to registration instead of login.
        entry.setText("nova@loja.com.br");
        click(activity, R.id.userIdentificationButton);
        waitFor(() -> top(activity) instanceof UserRegistrationFragment);
    }

    @Test
    public void identificationShowsErrorsForEmptyOrMalformedEntries() {
        start();
        Field entry = field(R.id.editTextCnpjEmail);
        // An empty entry only shows an error and stays on identification.
        click(activity, R.id.userIdentificationButton);
        assertEquals(string(R.string.fieldRequired), error(entry));
        entry.setText("lojista@teste");
        click(activity, R.id.userIdentificationButton);
        assertEquals(string(R.string.invalidEmailField), error(entry));
        // The entry is cleared first because type appends. The 14 digits typed next fail the CNPJ
        // check, which gives the invalidCnpjField error.
        entry.setText("");
        type(entry, "11222333000100");
        click(activity, R.id.userIdentificationButton);
        assertEquals(string(R.string.invalidCnpjField), error(entry));
        assertTrue(top(activity) instanceof UserIdentificationFragment);
    }

    @Test
    public void loginShowsTheServersRefusalThenEntersTheApp() throws Exception {
        start();
        openLogin("11.222.333/0001-81");
        Field password = field(R.id.loginPasswordField);
        password.setText("errada");
        click(activity, R.id.loginButton);
        // The error under the password field is the text of the server's refusal.
        waitFor(() -> error(password) != null);
        assertEquals("Senha incorreta", error(password));

        password.setText("senha123");
        click(activity, R.id.loginButton);
        // On success the token and e-mail from the server are saved before the activity finishes.
        waitFor(activity::isFinishing);
        assertEquals("token-lojista", Preferences.getToken());
        assertEquals("lojista@teste.com.br", Preferences.getEmail());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        start();
        openLogin("lojista@teste.com.br");
        click(activity, R.id.forgotPasswordTextView);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Enviamos as instruções para lojista@teste.com.br", ShadowToast.getTextOfLatestToast());
        // The server records one recovery request.
        assertEquals(1, server.data().getAsJsonArray("recover_requests").size());
    }

    @Test
    public void registeringChecksEachFieldThenEntersTheApp() throws Exception {
        start();
        type(field(R.id.editTextCnpjEmail), "45723174000110");
        click(activity, R.id.userIdentificationButton);
        waitFor(() -> top(activity) instanceof UserRegistrationFragment);
        Field cnpj = field(R.id.editTextCnpj);
        // The CNPJ carries over masked and locked, so it can't be edited on this screen.
        assertEquals("45.723.174/0001-10", cnpj.getText());
        assertFalse(cnpj.getEditTextField().isEnabled());

        // Submitting the empty form marks every field at once: name and passwords as required,
        // e-mail and phone as invalid.
        click(activity, R.id.buttonRegister);
        assertEquals(string(R.string.fieldRequired), error(field(R.id.editTextName)));
        assertEquals(string(R.string.invalidEmailField), error(field(R.id.editTextEmail)));
        assertEquals(string(R.string.invalidPhoneNumber), error(field(R.id.editTextCellphone)));
        assertEquals(string(R.string.fieldRequired), error(field(R.id.editTextPassword)));
        assertEquals(string(R.string.fieldRequired), error(field(R.id.editTextPasswordConfirmation)));

        field(R.id.editTextName).setText("Nova Loja");
        field(R.id.editTextEmail).setText("nova@loja.com.br");
        type(field(R.id.editTextCellphone), "11912345678");
        field(R.id.editTextPassword).setText("abc123");
        // The confirmation differs from the password by one character, which gives the
        // confirmation error.
        field(R.id.editTextPasswordConfirmation).setText("abc124");
        click(activity, R.id.buttonRegister);
        assertEquals(string(R.string.invalidConfirmationPassword), error(field(R.id.editTextPasswordConfirmation)));
        // After the refusal the spinner must hide, the activity must stay open and the button must
        // be clickable again.
        View spinner = view(activity, R.id.baseProgressBar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        assertTrue(view(activity, R.id.buttonRegister).isClickable());

        field(R.id.editTextPasswordConfirmation).setText("abc123");
        click(activity, R.id.buttonRegister);
        waitFor(activity::isFinishing);
        assertEquals("nova@loja.com.br", Preferences.getEmail());
        // The saved CNPJ holds the bare digits, while the field showed the masked text.
        assertEquals("45723174000110", Preferences.getCnpj());
        // The new user is appended after the seed user, and the phone typed through the mask is
        // stored as digits only.
        assertEquals(2, server.data().getAsJsonArray("users").size());
        assertEquals("11912345678", server.data().getAsJsonArray("users").get(1).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void closingRegistrationWhileTheServerChecksLeavesNothingPending() {
        start();
        type(field(R.id.editTextCnpjEmail), "45723174000110");
        click(activity, R.id.userIdentificationButton);
        waitFor(() -> top(activity) instanceof UserRegistrationFragment);
        field(R.id.editTextEmail).setText("nova@loja.com.br");
        View register = view(activity, R.id.buttonRegister);
        View close = view(activity, R.id.imgClose);
        register.performClick(); // the e-mail check goes to the server
        close.performClick(); // and the screen closes before its answer
        // The ticks counter turns waitFor into a fixed wait of 25 polls, giving the pending answer
        // time to arrive after the screen has closed.
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 25);
        assertTrue(top(activity) instanceof UserIdentificationFragment);
    }

    @Test
    public void changingTheEmailSendsItAndReturnsToLogin() throws Exception {
        start();
        openLogin("11.222.333/0001-81");
        click(activity, R.id.changeEmailTextView);
        assertTrue(top(activity) instanceof ChangeEmailFragment);
        Field email = field(R.id.change_email_editText);
        // An address with nothing after the '@' is rejected before anything else happens.
        email.setText("novo@");
        click(activity, R.id.change_email_button);
        assertEquals(string(R.string.invalidEmailField), error(email));

        email.setText("novo@loja.com.br");
        click(activity, R.id.change_email_button);
        // A valid address leads first to the photo information screen; the login screen and the
        // toast follow only after its button is clicked.
        assertTrue(top(activity) instanceof InformationTakePhotoFragment);
        click(activity, R.id.information_take_photo_button);
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertEquals(string(R.string.changeEmailSent), ShadowToast.getTextOfLatestToast());
        // The server now holds the new e-mail for the first seed user.
        assertEquals("novo@loja.com.br", user("email").getAsString());
    }
}
