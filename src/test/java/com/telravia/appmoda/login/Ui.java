package com.telravia.appmoda.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telravia.appmoda.R;
import com.telravia.appmoda.component.Field;

/** Screen driving for the login and push tests. */
public final class Ui {

    /**
     * Static helpers only, never instantiated.
     */
    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost screen in MainActivity's container. */
    public static Fragment top(FragmentActivity activity) {
        // Idles first so pending fragment transactions are committed before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    public static <T extends View> T view(FragmentActivity activity, int id) {
        return top(activity).requireView().findViewById(id);
    }

    public static void click(FragmentActivity activity, int id) {
        view(activity, id).performClick();
        // Runs what the click posted to the main looper before the caller checks the screen.
        idle();
    }

    /** Types one character at a time, as the keyboard does, so the masks run. */
    public static void type(Field field, String text) {
        // Appending one character at a time fires the text watcher per key. A single setText would
        // run it once.
        for (char c : text.toCharArray()) {
            field.getEditTextField().getText().append(c);
        }
    }

    /** The error the field shows, or null. */
    public static String error(Field field) {
        TextView error = field.findViewById(R.id.fieldError);
        // Null when hidden, so text left in a hidden error view is never read as an error.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }
}
