/*
 * Masks typed digits as a CPF, ###.###.###-##, limited to 14 characters, by appending or inserting
 * one mask character per change while the inherited flags skip deleting and nested calls.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

public class CpfTextWatcher extends BaseTextWatcher {

  private static final String mask = "###.###.###-##";
  private Field textField;

  public CpfTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }


  @Override
  public void afterTextChanged(Editable s) {

    textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

    if (isRunning || isDeleting) {
      return;
    }
    isRunning = true;

    int length = s.length();

    // "123" gains '.' at index 3 to give "123."; at length 11 the mask holds '-', so "123.456.789"
    // becomes "123.456.789-".
    if (length < 14) {
      if (mask.charAt(length) != '#') {
        s.append(mask.charAt(length));
      } else if ( mask.charAt(length - 1) != '#') {
        s.insert(length - 1, mask, length - 1, length);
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
