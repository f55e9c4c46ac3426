/*
 * Masks typed digits as a CNPJ, ##.###.###/####-##, capped at 18 characters; each call adds at
 * most one mask character and is skipped by the inherited isRunning and isDeleting flags.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

public class CnpjTextWatcher extends BaseTextWatcher {

  private static final String cnpjMask = "##.###.###/####-##";
  private Field textField;


  public CnpjTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }


  @Override
  public void afterTextChanged(Editable s) {

    textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

    if (isRunning || isDeleting) {
      return;
    }
    isRunning = true;

    int length = s.length();

    // At length 2 the mask has '.' at index 2, so "12" becomes "12."; a digit already sitting in a
    // separator slot, as in "123", gets the separator inserted before it.
    if (length < 18) {
      if (cnpjMask.charAt(length) != '#') {
        s.append(cnpjMask.charAt(length));
      } else if (cnpjMask.charAt(length - 1) != '#') {
        s.insert(length - 1, cnpjMask, length - 1, length);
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
