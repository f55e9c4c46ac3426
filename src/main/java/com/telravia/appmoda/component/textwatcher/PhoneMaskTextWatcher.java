/*
 * Masks a phone number as (##) #####-####, limited to 15 characters, adding one mask character per
 * change.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

public class PhoneMaskTextWatcher extends BaseTextWatcher {

  private static final String phoneMask = "(##) #####-####";
  private Field textField;

  public PhoneMaskTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }


  @Override
  public void afterTextChanged(Editable s) {

    textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

    if (isRunning || isDeleting) {
      return;
    }
    isRunning = true;

    int length = s.length();

    // With "1" the mask has '#' at index 1 but '(' at index 0, so '(' is inserted first, giving
    // "(1"; "(12" then gets ')' appended, and the space is inserted before the next digit, so
    // "(12)3" becomes "(12) 3".
    if (length < 15) {
      if (phoneMask.charAt(length) != '#') {
        s.append(phoneMask.charAt(length));
      } else if ( phoneMask.charAt(length - 1) != '#') {
        s.insert(length - 1, phoneMask, length - 1, length);
      }
    }

    isRunning = false;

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
