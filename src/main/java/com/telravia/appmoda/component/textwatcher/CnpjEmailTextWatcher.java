/*
 * Formats a field that takes either an email or a CNPJ. Once more than four characters are
 * present, any letter marks the text as email and raises the length limit to 100. Otherwise the
 * digits are shaped into the ##.###.###/####-## layout with an 18-character limit. Formatting
 * edits the same Editable, which fires this watcher again, so the inherited isRunning flag
 * brackets those edits, and deletions flagged by isDeleting are left alone.
 */
package com.telravia.appmoda.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.appmoda.component.Field;

import java.util.regex.Pattern;

public class CnpjEmailTextWatcher extends BaseTextWatcher {

  private Field textField;

  private static final String mask = "##.###.###/####-##";

  public CnpjEmailTextWatcher(Field textField) {
    super(textField);
    this.textField = textField;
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
    String text = s.toString();

    int length = text.length();

    // Up to four characters nothing is checked or formatted, so the first two dots are added in
    // one step at length five.
    if(length > 4) {
      boolean isEmail = false;

      // One letter anywhere, even after digits, switches to email mode; symbols such as '@' or '.'
      // on their own do not.
      for (int i = 0; i < length; i++) {
        if (Character.isLetter(text.charAt(i))) {
          isEmail = true;
        }
      }

      if (!isEmail) {

        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        if (isRunning || isDeleting) {
          return;
        }
        isRunning = true;

        int editable_length = s.length();
        String str = s.toString();
        char erase;
        // At length five with no dot at index 2, dots and dashes are stripped and the text is
        // rebuilt: "12345" becomes "12.345." (length 7), which the checks below then leave
        // unchanged.
        if (editable_length <= 5 && str.charAt(2) != '.') {
          str = replaceMask(str);
          str = insertMaskCharacter(str);
          s.clear();
          s.append(str);
          editable_length = s.length();
          str = s.toString();
        }
        // Each later separator is placed when a digit lands in its slot: "12.345.678" plus "9" has
        // length 11 with '9' at index 10, so that '9' becomes '/' and is appended again, giving
        // "12.345.678/9".
        if (editable_length == 7 && str.charAt(6) != '.') {
          erase = str.charAt(6);
          s.replace(6, 7, ".");
          s.append(erase);
        } else if (editable_length == 11 && str.charAt(10) != '/') {
          erase = str.charAt(10);
          s.replace(10, 11, "/");
          s.append(erase);
        } else if (editable_length == 16 && str.charAt(15) != '-') {
          erase = str.charAt(15);
          s.replace(15, 16, "-");
          s.append(erase);
        }

        isRunning = false;
      } else {

        textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
      }
    }

  }


  private String insertMaskCharacter(String str) {
    String first, last, aux;
    first = str.substring(0, 2);
    first += ".";
    aux = str.substring(2, 5);
    last = str.substring(5, str.length());
    aux = first + aux;
    str = aux + "." + last;
    return str;
  }
  private String replaceMask(String str) {
    String reg = Pattern.quote(".");
    str = str.replaceAll(reg, "");
    str = str.replaceAll("-", "");
    return str;
  }
}
