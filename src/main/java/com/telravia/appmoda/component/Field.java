/*
 * Compound input inflated from component_field, with an EditText, an optional icon, loading, ok
 * and close indicators, and an error line. Text, listener and input-setting calls are forwarded to
 * the inner EditText, including focus-change registration. showError, setError and showOk switch
 * the visual state by swapping the box background between drawableDefault and the error shape.
 * setDisabled also keeps showClose from revealing the close control.
 */
package com.telravia.appmoda.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telravia.appmoda.R;
import com.telravia.appmoda.component.textwatcher.BaseTextWatcher;
import com.telravia.appmoda.component.textwatcher.CepTextWatcher;
import com.telravia.appmoda.component.textwatcher.CnpjEmailTextWatcher;
import com.telravia.appmoda.component.textwatcher.CnpjTextWatcher;
import com.telravia.appmoda.component.textwatcher.CpfTextWatcher;
import com.telravia.appmoda.component.textwatcher.DefaultWithoutCloseTextWatcher;
import com.telravia.appmoda.component.textwatcher.PhoneMaskTextWatcher;
import com.telravia.appmoda.component.textwatcher.UFTextWatcher;

/**
 * Text field with an optional icon, a clear control, an ok mark, a spinner and an error line. Text,
 * input type, IME options and listeners go to the inner EditText.
 */
public class Field extends LinearLayout {

  private final View box;
  private final EditText editText;
  private final ImageView icon;
  private final View loading;
  private final View ok;
  private final View close;
  private final TextView error;
  /**
   * Background restored when the error clears; it starts as the layout's own box background and is
   * replaced by setDrawableDefault.
   */
  private Drawable drawableDefault;
  /**
   * Checked by showClose, so the close control stays hidden while the field is disabled.
   */
  private boolean disabled;

  public Field(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.component_field, this);
    box = findViewById(R.id.fieldBox);
    editText = findViewById(R.id.fieldEditText);
    icon = findViewById(R.id.fieldIcon);
    loading = findViewById(R.id.fieldLoading);
    ok = findViewById(R.id.fieldOk);
    close = findViewById(R.id.fieldClose);
    error = findViewById(R.id.fieldError);
    // Captured right after inflation, before any error is shown, so showError(false) can restore
    // it.
    drawableDefault = box.getBackground();
    // Only android:hint is read from the XML attributes and passed to the EditText; the array is
    // recycled straight after.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
    editText.setHint(a.getText(0));
    a.recycle();
    // Clears the text through the EditText, so every attached watcher sees the change.
    close.setOnClickListener(v -> editText.setText(""));
  }

  /** Codes: 1000 plain, 1001 CNPJ or e-mail, 1002 phone, 1003 CNPJ, 1004 CEP, 1005 UF, 1006 without close, 1007 CPF. */
  public void setTextWatcher(int code) {
    TextWatcher watcher;
    switch (code) {
      case 1001: watcher = new CnpjEmailTextWatcher(this); break;
      case 1002: watcher = new PhoneMaskTextWatcher(this); break;
      case 1003: watcher = new CnpjTextWatcher(this); break;
      case 1004: watcher = new CepTextWatcher(this); break;
      case 1005: watcher = new UFTextWatcher(this); break;
      case 1006: watcher = new DefaultWithoutCloseTextWatcher(this); break;
      case 1007: watcher = new CpfTextWatcher(this); break;
      default: watcher = new BaseTextWatcher(this);
    }
    // This adds rather than replaces, so calling it twice stacks two watchers on the field.
    editText.addTextChangedListener(watcher);
  }

  public EditText getEditTextField() {
    return editText;
  }

  public String getText() {
    return editText.getText().toString();
  }

  public void setText(String text) {
    editText.setText(text);
  }

  public void addTextChangedListener(TextWatcher watcher) {
    editText.addTextChangedListener(watcher);
  }

  public void removeTextChangedListener(TextWatcher watcher) {
    editText.removeTextChangedListener(watcher);
  }

  public int getInputType() {
    return editText.getInputType();
  }

  public void setInputType(int type) {
    editText.setInputType(type);
  }

  public int getImeOptions() {
    return editText.getImeOptions();
  }

  public void setImeOptions(int options) {
    editText.setImeOptions(options);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    editText.setOnEditorActionListener(listener);
  }

  @Override
  public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    // Overridden to register on the EditText, so focus events come from the text input rather than
    // from this layout.
    editText.setOnFocusChangeListener(listener);
  }

  public void focus() {
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_IMPLICIT requests the keyboard without forcing it.
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public void setTypeFace(Typeface typeface) {
    editText.setTypeface(typeface);
    error.setTypeface(typeface);
  }

  public void setHintTextColor(int colorRes) {
    editText.setHintTextColor(ContextCompat.getColor(getContext(), colorRes));
  }

  public void setImageViewIcon(int drawableRes) {
    icon.setImageResource(drawableRes);
    icon.setVisibility(VISIBLE);
  }

  /** Width and height in dp. */
  public void setImageViewIconSize(int width, int height) {
    float density = getResources().getDisplayMetrics().density;
    ViewGroup.LayoutParams params = icon.getLayoutParams();
    // Converts dp to px; for example, 24 dp at density 2.0 is 48 px.
    params.width = Math.round(width * density);
    params.height = Math.round(height * density);
    icon.setLayoutParams(params);
  }

  public void setDrawableDefault(Drawable drawable) {
    drawableDefault = drawable;
    // Applied at once, which also replaces any error background currently shown.
    box.setBackground(drawable);
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    // Disabling hides close; enabling again does not show it back.
    editText.setEnabled(!disabled);
    if (disabled) {
      hideClose();
    }
  }

  public void showClose() {
    if (!disabled) {
      close.setVisibility(VISIBLE);
    }
  }

  public void hideClose() {
    close.setVisibility(GONE);
  }

  public void showLoading(boolean show) {
    loading.setVisibility(show ? VISIBLE : GONE);
    // Showing the spinner hides the ok mark, while hiding the spinner leaves the ok mark as it is.
    if (show) {
      ok.setVisibility(GONE);
    }
  }

  public void showError(boolean show) {
    // Falls back to drawableDefault, which is either the layout's background or the one given to
    // setDrawableDefault.
    box.setBackground(show ? ContextCompat.getDrawable(getContext(), R.drawable.shape_error) : drawableDefault);
    error.setVisibility(show ? VISIBLE : GONE);
  }

  public void setError(String message) {
    error.setText(message);
    // An error hides the ok mark; showOk clears the error and shows the mark again.
    ok.setVisibility(GONE);
    showError(true);
  }

  public void showOk() {
    showError(false);
    ok.setVisibility(VISIBLE);
  }
}
