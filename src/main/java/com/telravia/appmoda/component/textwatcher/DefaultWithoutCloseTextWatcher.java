/*
 * Tracks deletions and clears the error the same way as BaseTextWatcher, but it never shows or
 * hides the close control, so the field keeps whatever close state it had; afterTextChanged does
 * nothing.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;

import com.telravia.appmoda.component.Field;

public class DefaultWithoutCloseTextWatcher extends BaseTextWatcher {

  private Field textField;

  public DefaultWithoutCloseTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    isDeleting = count > after;
    if (isDeleting) {
      textField.showError(false);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 0) {
      textField.showError(false);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

}
