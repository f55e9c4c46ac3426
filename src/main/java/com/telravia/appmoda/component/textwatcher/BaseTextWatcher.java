/*
 * Keeps a Field's close and error indicators in step with its text and records in isDeleting
 * whether the current change removes characters; the masking subclasses read isDeleting and
 * isRunning.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.telravia.appmoda.component.Field;

public class BaseTextWatcher implements TextWatcher {

  boolean isRunning = false;
  boolean isDeleting = false;
  private Field textField;

  public BaseTextWatcher(Field textField) {
    this.textField = textField;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // count > after means more characters are replaced than inserted; a backspace gives count 1
    // and after 0.
    isDeleting = count > after;
    if (isDeleting) {
      textField.showError(false);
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

  @Override
  public void afterTextChanged(Editable s) {
  }

}
