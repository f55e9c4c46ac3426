/*
 * Limits a state field to two characters and clears the error while text is present; unlike
 * BaseTextWatcher it never shows or hides the close control.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

public class UFTextWatcher extends BaseTextWatcher {

  private static final String ufMask = "##";
  private Field textField;

  public UFTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }

  @Override
  public void afterTextChanged(Editable s) {

    textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

    if (isRunning || isDeleting) {
      return;
    }
    isRunning = true;

    int length = s.length();

    // The mask holds only '#', so this branch never appends anything and the call reduces to the
    // length filter.
    if (length < 2) {
      if (ufMask.charAt(length) != '#') {
        s.append(ufMask.charAt(length));
      }
    }

    isRunning = false;

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 0) {
      textField.showError(false);
    }
  }

}
