/*
 * Drives ProfileActivity against the test server, with a session seeded in Preferences before the
 * activity is built. The tests cover the name and e-mail shown, the contact form, the update and
 * validation of personal data, the document and selfie photo flow, and logout. Screens sit as
 * children of profile_container, so view searches the topmost child that has the id. The camera
 * classes are shadowed so captures complete and the chosen lens is recorded. A shadow of Activity
 * makes back behave as on the platform.
 */
package com.telravia.appmoda.profile;

import static com.telravia.appmoda.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;

import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.TestServer;
import com.telravia.appmoda.component.Field;
import com.telravia.appmoda.login.MainActivity;
import com.telravia.appmoda.profile.vestiprime.DocumentSelectionFragment;
import com.telravia.appmoda.util.Preferences;
import com.telravia.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Registers the camera shadows and the back-press shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.ShadowProviderCompanion.class, CameraStandIn.ShadowProvider.class,
        CameraStandIn.ShadowImageCapture.class, ProfileTest.ShadowBackActivity.class})
public class ProfileTest {
    /** Robolectric's Activity.onBackPressed only finishes; the platform's first pops framework fragments (ContactFragment). */
    @Implements(Activity.class)
    public static class ShadowBackActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        protected void onBackPressed() {
            // The reflector call, marked @Direct, runs the real Activity.onBackPressed instead of
            // this shadow, so the platform's behaviour of popping framework fragments runs and the
            // call doesn't loop back into the shadow.
            reflector(Back.class, real).onBackPressed();
        }

        @ForType(Activity.class)
        interface Back {
            @Direct
            void onBackPressed();
        }
    }

    private StandInServer server;
    private ProfileActivity activity;

    @Before
    public void setUp() {
        // The session is stored before the activity is built, so each test starts on the profile
        // screen showing these values.
        server = TestServer.start();
        Preferences.setToken("token-lojista");
        Preferences.setUserId("1");
        Preferences.setName("Maria Lojista");
        Preferences.setEmail("lojista@teste.com.br");
        Preferences.setPhoneNumber("11987654321");
        Preferences.setCnpj("11.222.333/0001-81");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id on the topmost screen that has one. */
    private <T extends View> T view(int id) {
        ViewGroup container = activity.findViewById(R.id.profile_container);
        // Searches from the last child down, because later screens sit above earlier ones.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            T v = container.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        // Null when no screen has the id; tests use this to check that a screen has closed.
        return null;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    // Sets e-mail, phone and CPF, then sends IME done from the phone field; the validation test
    // below checks the button only after this action.
    private void fillPersonalData(String cpf, String email, String phone) {
        ((Field) view(R.id.emailEditText)).setText(email);
        ((Field) view(R.id.phoneEditText)).setText(phone);
        ((Field) view(R.id.cpfEditText)).setText(cpf);
        ((Field) view(R.id.phoneEditText)).getEditTextField().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void profileShowsNameAndEmail() {
        assertEquals("Maria Lojista", text(R.id.profileNameTextView));
        assertEquals("lojista@teste.com.br", text(R.id.profileEmailTextView));
    }

    @Test
    public void contactFormRefusesEmptyMessageThenSendsIt() throws Exception {
        // Sending an empty message shows the error instead of contacting the server.
        click(R.id.profileContactTextView);
        click(R.id.buttonSend);
        assertEquals(View.VISIBLE, view(R.id.error_text_view).getVisibility());

        ((EditText) view(R.id.contact_edit_text)).setText("Quando chega a coleção de verão?");
        click(R.id.buttonSend);
        // The confirmation dialog appears only after the server has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Quando chega a coleção de verão?",
                server.data().getAsJsonArray("contacts").get(0).getAsJsonObject().get("body").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Null because the contact screen has closed.
        assertNull(view(R.id.buttonSend));
    }

    @Test
    public void personalDataChangeUpdatesServerAndPreferences() throws Exception {
        click(R.id.profileVestiprimeTextView);
        ((Field) view(R.id.nameEditText)).setText("Maria Souza");
        // The phone is entered formatted; the server stores it as digits, while Preferences keep
        // the formatted text.
        fillPersonalData("529.982.247-25", "lojista@teste.com.br", "(11) 91234-5678");
        click(R.id.vestiprimePersonalDataButton);

        // The document selection screen appearing marks that the update has finished.
        waitFor(() -> view(R.id.vestiprimeDocumentRgButton) != null);
        assertEquals("Maria Souza", user().get("name").getAsString());
        assertEquals("11912345678", user().get("phone").getAsString());
        assertEquals("Maria Souza", Preferences.getName());
        assertEquals("(11) 91234-5678", Preferences.getPhoneNumber());
    }

    @Test
    public void leavingPersonalDataBeforeTheServerAnswersLeavesNothingPending() {
        click(R.id.profileVestiprimeTextView);
        fillPersonalData("529.982.247-25", "nova@teste.com.br", "(11) 91234-5678"); // the e-mail check goes to the server
        view(R.id.back_home).performClick(); // and the screen closes before its answer
        // Waits a fixed 25 polls so the answer can arrive after the screen has closed.
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 25);

        click(R.id.profileVestiprimeTextView);
        ((Field) view(R.id.nameEditText)).setText("Maria Souza");
        view(R.id.vestiprimePersonalDataButton).performClick(); // the update goes to the server
        view(R.id.back_home).performClick();
        // The ticks continue from 26, so the wait lasts until the server holds the name and at
        // least 50 polls have passed in total.
        waitFor(() -> "Maria Souza".equals(user().get("name").getAsString()) && ++ticks[0] > 50);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void personalDataButtonNeedsValidCpfEmailAndPhone() {
        click(R.id.profileVestiprimeTextView);
        View button = view(R.id.vestiprimePersonalDataButton);
        // With the fields not yet valid, the button starts out not clickable.
        assertFalse(button.isClickable());

        // Only the last check digit differs from the valid CPF used below, and that alone keeps
        // the button disabled and shows the CPF error.
        fillPersonalData("529.982.247-26", "lojista@teste.com.br", "(11) 98765-4321");
        assertFalse(button.isClickable());
        assertEquals(activity.getString(R.string.invalidCpfField), ((TextView) view(R.id.cpfEditText).findViewById(R.id.fieldError)).getText().toString());
        fillPersonalData("529.982.247-25", "lojista@", "(11) 98765-4321");
        assertFalse(button.isClickable());
        fillPersonalData("529.982.247-25", "lojista@teste.com.br", "(11) 9876");
        assertFalse(button.isClickable());
        fillPersonalData("529.982.247-25", "lojista@teste.com.br", "(11) 98765-4321");
        assertTrue(button.isClickable());
    }

    @Test
    public void documentPhotosReviewRetakeAndSelfieLeadBackToProfile() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Opens the document flow directly, with the camera permission already granted so the
        // camera screen opens.
        activity.replaceFragment(new DocumentSelectionFragment());
        idle();

        click(R.id.vestiprimeDocumentRgButton);
        // Documents use the back lens, while the selfie below uses the front lens.
        assertEquals(CameraSelector.LENS_FACING_BACK, (int) CameraStandIn.lastLens);
        assertEquals("Fotografe a frente do RG", text(R.id.camera_capture_textView));
        click(R.id.camera_capture_button);
        assertEquals(activity.getString(R.string.vestiprimePhotoReviewTextDocumentTextView), text(R.id.photo_review_textView));
        // Retaking returns to the camera for the same side before continuing.
        click(R.id.take_new_photo_textView);
        click(R.id.camera_capture_button);
        click(R.id.photo_review_button);
        assertEquals("Fotografe o verso do RG", text(R.id.camera_capture_textView));
        click(R.id.camera_capture_button);
        click(R.id.photo_review_button);

        click(R.id.vestiprimeTakeSelfieInformationButton);
        assertEquals(CameraSelector.LENS_FACING_FRONT, (int) CameraStandIn.lastLens);
        click(R.id.camera_capture_button);
        assertEquals(activity.getString(R.string.vestiprimePhotoReviewTextSelfieTextView), text(R.id.photo_review_textView));
        click(R.id.photo_review_button);
        click(R.id.vestiprimeLastDetailButton);

        // After the last step the back stack is empty and only one screen remains in the
        // container.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.profile_container)).getChildCount());
    }

    @Test
    public void logOutClearsSessionAndOpensMain() {
        // Logout clears the token, opens MainActivity and finishes the profile.
        click(R.id.profileLogoutTextView);
        assertNull(Preferences.getToken());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
