/*
 * Masks a postal code as #####-### while typing: a non-digit typed at the end is removed, and the
 * hyphen is added once the fifth digit is in place, with the text capped at 9 characters.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

public class CepTextWatcher extends BaseTextWatcher {

  private static final String cepMask = "#####-###";
  private Field textField;

  public CepTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }


  @Override
  public void afterTextChanged(Editable s) {
    int length = s.length();

    if (length > 0) {
      //check if the last char is a number
      if (Character.isDigit(s.charAt(length - 1))) {

        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        if (isRunning || isDeleting) {
          return;
        }
        isRunning = true;

        // At length 5 the mask has '-' at index 5, so "12345" becomes "12345-"; at length 6 with a
        // digit at index 5, '-' is inserted before it, turning "123456" into "12345-6".
        if (length < 9) {
          if (cepMask.charAt(length) != '#') {
            s.append(cepMask.charAt(length));
          } else if (cepMask.charAt(length - 1) != '#') {
            s.insert(length - 1, cepMask, length - 1, length);
          }
        }

        isRunning = false;
      } else {
        if (length == 1) {
          s.replace(0, 1, "");
        } else {
          s.replace(length - 1, length, "");
        }
      }
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 0) {
      textField.showClose();
      textField.showError(false);
    } else {
      textField.hideClose();
    }

  }
}
