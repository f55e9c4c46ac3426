/*
 * Checks the masks that Field.setTextWatcher installs for each code, by typing keys one at a time
 * through Ui.type and reading the field's text back. The expected strings show that codes 1003 and
 * 1001 group 14 digits as xx.xxx.xxx/xxxx-xx, that 1007 groups 11 digits as xxx.xxx.xxx-xx, and
 * that 1002 formats a phone number with its area code. The clear control of a field is checked as
 * well.
 */
package com.telravia.appmoda.login;

import static com.telravia.appmoda.login.Ui.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.telravia.appmoda.R;
import com.telravia.appmoda.component.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text-watcher masks as Field.setTextWatcher installs them, typed one key at a time. */
@RunWith(RobolectricTestRunner.class)
public class FieldMaskTest {

    private static String typed(int code, String keys) {
        // A fresh Field with no attributes for each call, so no mask state carries over between
        // cases.
        Field field = new Field(RuntimeEnvironment.getApplication(), null);
        field.setTextWatcher(code);
        type(field, keys);
        return field.getText();
    }

    @Test
    public void masksFormatDocumentsAndPhones() {
        // In each case one key more than the mask holds is typed, and the extra last key is
        // dropped: 15 keys give 14 digits, and 12 keys give 11.
        assertEquals("11.222.333/0001-81", typed(1003, "112223330001819"));
        assertEquals("529.982.247-25", typed(1007, "529982247251"));
        assertEquals("(11) 98765-4321", typed(1002, "119876543210"));
    }

    @Test
    public void cnpjOrEmailMasksDigitsAndLeavesEmailsFree() {
        assertEquals("11.222.333/0001-81", typed(1001, "112223330001819"));
        // Text that isn't all digits stays exactly as typed, however long it is.
        assertEquals("lojista.comprida@teste.com.br", typed(1001, "lojista.comprida@teste.com.br"));

        Field field = new Field(RuntimeEnvironment.getApplication(), null);
        field.setTextWatcher(1001);
        type(field, "123456");
        assertEquals("12.345.6", field.getText());
        // Deleting index 3 removes the '3' from "12.345.6"; the expected "12.45.6" shows the mask
        // leaves the rest as it stands instead of regrouping the five remaining digits.
        field.getEditTextField().getText().delete(3, 4); // a digit in the middle
        assertEquals("12.45.6", field.getText());
    }

    @Test
    public void clearControlShowsWithTextAndEmptiesTheField() {
        Field field = new Field(RuntimeEnvironment.getApplication(), null);
        field.setTextWatcher(1000);
        View close = field.findViewById(R.id.fieldClose);
        assertEquals(View.GONE, close.getVisibility());
        type(field, "abc");
        assertEquals(View.VISIBLE, close.getVisibility());
        // Clicking the control empties the text, and with no text the control hides again.
        close.performClick();
        assertEquals("", field.getText());
        assertEquals(View.GONE, close.getVisibility());
    }
}
