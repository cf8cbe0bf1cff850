/*
 * Builds one form text field from a Field: an optional title, a top separator, a body and a
 * closing separator. For an editable field the body is a six-line edit box with a hidden error
 * strip beside it. For a locked field with text, the body is a read-only label instead. A text
 * watcher copies every edit back into field.text, so the Field mirrors the box. The form reads and
 * checks the field through FieldValueHandler and isValid, and can mark a failure with
 * setErrorStatus, which the next edit clears.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.Locale;

public final class FormTextViewContainer extends LinearLayout implements FieldValueHandler {

  /**
   * Shared with the caller: the constructor sets field.view for editable fields and the watcher
   * rewrites field.text on every change.
   */
  private Field field;
  /**
   * Stays null when the hosting Activity is not a MainActivity, and clearErrorStatus then skips
   * hiding the activity's error.
   */
  private MainActivity mainAct;
  /**
   * Null for locked fields, which makes isValid pass and setFieldValue do nothing.
   */
  private EditText editTextView;
  private ImageView errorView;
  /**
   * Fixed-width strip to the right of the edit box holding the error dot, kept GONE until
   * setErrorStatus.
   */
  private FrameLayout statusContainer;

  /**
   * Creates a new FormTextView for the given field.
   * <p>
   * If locked, it will be shown as a label, if not, it shows as an editText.
   *
   * @param field The Field used for drawing
   */
  public FormTextViewContainer(Activity context, Field field) {
    super(context);

    final float density = getResources().getDisplayMetrics().density;

    this.field = field;

    if (context instanceof MainActivity) {
      mainAct = (MainActivity) context;
    }

    setOrientation(VERTICAL);

    int horizontalSpaces = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    // Each side adds the field's dp padding, converted by density, to the shared horizontal
    // margin. For example, padding.left 4 at density 2.5 gives 10 px plus the margin. The top also
    // adds field.topMargin unconverted, and the bottom uses padding alone.
    layoutParams.setMargins(

      horizontalSpaces + Math.round(field.padding.left * density),
      field.topMargin + Math.round(field.padding.top * density),
      horizontalSpaces + Math.round(field.padding.right * density),
      Math.round(field.padding.bottom * density)
    );

    setLayoutParams(layoutParams);

    // The title of the text field is shown right above the editTextView,
    // or if locked, no editTextView.
    String title = field.title;
    String txt = field.text;

    // The upper-cased text reaches only the locked label, because txt is not used in the editable
    // branch.
    if (field.params.contains("TDFieldOptionCapitalizeCharacters")) {

      // give in uppercase here
      txt = txt.toUpperCase(Locale.ENGLISH);
    }

    // 8 dp in pixels, for example 16 px at density 2, reused as the title's bottom padding and as
    // padding on all sides of the box or label.
    int topMargin = Math.round(8 * density);
    // With an empty title no label is added, so the top separator comes first.
    if (!title.isEmpty()) {

      TextView titleLabel = new FormTextLabelTextView(context);

      titleLabel.setText(title);
      titleLabel.setPadding(0, 0, 0, topMargin);

      TDFont.setFont(titleLabel, TDFonts.fieldTitleLabelFont());
      addView(titleLabel);
    }

    addView(getSeparatorView(context));

    statusContainer = new FrameLayout(context);
    // Width comes from a dimension resource, and the height matches the row so the strip spans the
    // box.
    statusContainer.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_status_box_width), LayoutParams.MATCH_PARENT));
    statusContainer.setVisibility(GONE);

    errorView = new ImageView(context);
    FrameLayout.LayoutParams errorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    errorParams.gravity = Gravity.CENTER_VERTICAL;
    // Insets the error dot 9.5 dp from the strip's left edge.
    errorParams.leftMargin = Math.round(9.5f * density);
    errorView.setLayoutParams(errorParams);

    errorView.setVisibility(GONE);
    errorView.setImageResource(R.drawable.icn_error_dot);
    statusContainer.addView(errorView);

    // It is not locked but editable. Show editable view.
    if (!field.params.contains("TDFieldOptionLocked")) {

      LinearLayout everything = new LinearLayout(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      everything.setOrientation(LinearLayout.HORIZONTAL);
      everything.setLayoutParams(params);
      EditText editText = new EditText(context);

      editText.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

      // text boxes have 8dp padding
      editText.setPadding(topMargin, topMargin, topMargin, topMargin);

      editText.setBackgroundColor(getResources().getColor(R.color.textFieldBackgroundColor));
      // Same background as the box, so the shown strip reads as part of the field.
      statusContainer.setBackgroundColor(getResources().getColor(R.color.textFieldBackgroundColor));
      editText.setLines(6); // 6 lines high by default
      editText.setTextColor(Color.BLACK);
      editText.setGravity(Gravity.TOP);

      // setImportantForAutofill exists only from API 26, so older devices skip it. Fields opt in
      // to autofill only through the option.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if(field.params.contains("TDFieldOptionNativeAutofill")) {
          editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES);
        } else {
          editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
      }

      TDFont.setFont(editText, TDFonts.fieldBodyFont());

      Screen screen = field.screen;
      // Tints the cursor with the screen's bar color, passing null when the field has no screen.
      ColorUtils.setCursorColor(editText, screen == null ? null : screen.barColor);

      editText.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // Clearing here removes the error mark on the first change, whether it comes from typing
          // or from setFieldValue.
          clearErrorStatus();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Keeps field.text equal to the full box contents after each change.
          field.text = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });

      editTextView = editText;

      everything.addView(editTextView);
      everything.addView(statusContainer);

      addView(everything);

      field.view = this;

      // Set the content description of the field, to find it in the xml
      // result and be able to tap on it.
      // Only for automated tests.
      if (ApiInstance.isAutomatedTesting) {

        if (field.name != null) {

          String hintContent = "";

          if (editTextView.getHint() != null && editTextView.getHint().length() > 0) {
            hintContent = "|" + editTextView.getHint();
          }

          // Gives tests a findable description. For example, name "email" with hint "Email" gives
          // "_FormTextField_email|Email", and without a hint just "_FormTextField_email".
          editTextView.setContentDescription("_FormTextField_" + field.name + hintContent);
        }
      }

    } else if (!txt.isEmpty()) {

      // If its locked, make it non-editable, just show
      // the value as a label and have a different background color.
      FormTextLabelTextView textVw = new FormTextLabelTextView(context);

      textVw.setBold(true);
      textVw.setText(txt);

      textVw.setPadding(topMargin, topMargin, topMargin, topMargin);
      textVw.setBackgroundColor(getResources().getColor(R.color.textFieldBackgroundColor));

      addView(textVw);
    }

    // Added in every case, so a locked field with empty text shows only its title between two
    // separators.
    addView(getSeparatorView(context));
  }

  /**
   * Builds a new full-width line each time, because one view can sit in only one parent. Its
   * height comes from the separator dimension.
   */
  private View getSeparatorView(Context context) {

    View dashedLine = new View(context);
    dashedLine.setBackgroundColor(getResources().getColor(R.color.text_field_border));
    dashedLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator)));

    return dashedLine;
  }

  /**
   * An editable field passes when its box holds at least one character, and whitespace counts. A
   * locked field has no box and always passes. The optional option passes the field regardless.
   */
  public boolean isValid() {

    boolean isValid = true;

    if (editTextView != null) {

      String text = editTextView.getText().toString();
      isValid = !text.isEmpty();
    }

    return field.params.contains("TDFieldOptionIsOptional") || isValid;
  }

  @Override
  public Object getFieldValue() {

    // Otherwise returns field.text, which the watcher keeps equal to the box text for editable
    // fields.
    if (field.view != null && field.view instanceof EditText) {

      EditText longTextView = (EditText)field.view;

      return longTextView.getText().toString();
    }

    return field.text;
  }

  // --------------------------------------------------------------------------
  // ### FieldValueHandler

  @Override
  public void setFieldValue(Object value) {

    // Non-String values are ignored. setText fires the watcher, so field.text is updated and any
    // error mark is cleared.
    if (editTextView != null && value instanceof String) {
      editTextView.setText((String)value);
    }
  }

  @Override
  public int getBottomMargin() {
    return getResources().getDimensionPixelSize(R.dimen.gardafen_text_view_bottom_padding);
  }

  @Override
  public Field getField() {
    return this.field;
  }

  /**
   * Neither hook needs work for this view.
   */
  @Override
  public void conditionalFieldAction() {

  }

  @Override
  public void onConfigurationChanged() {

  }

  public void setErrorStatus(){
    // Narrows the box to the container width minus the strip. For example, 1000 px minus an 80 px
    // strip gives 920 px. It reads the measured width, so call it after layout, and only for
    // editable fields, since editTextView is null when the field is locked.
    LayoutParams layoutParams = new LinearLayout.LayoutParams(getWidth() - getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_status_box_width), LayoutParams.WRAP_CONTENT);
    editTextView.setLayoutParams(layoutParams);
    if(statusContainer != null) statusContainer.setVisibility(VISIBLE);
    if(errorView != null) errorView.setVisibility(VISIBLE);
  }

  public void clearErrorStatus(){
    // Does nothing unless an error is showing, so ordinary typing neither resets the layout nor
    // calls hideError again.
    if(statusContainer.getVisibility() == VISIBLE) {
      statusContainer.setVisibility(GONE);
      errorView.setVisibility(GONE);
      editTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      if(mainAct != null) mainAct.hideError();
    }
  }
}
