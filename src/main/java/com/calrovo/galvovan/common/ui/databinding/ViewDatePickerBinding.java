/*
 * Binds the date-picker layout to typed fields. inflate builds R.layout.view_date_picker and hands
 * the root to bind, which looks up ten required children by id and wraps them with the root in an
 * immutable holder. Callers read the day, month and year edit texts, dividers, underlines and icon
 * through the public final fields, and getRoot returns the top ConstraintLayout. A missing child
 * stops construction with a NullPointerException that names the absent id.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;

import ditto.DittoEditText;
import ditto.DittoTextView;

public final class ViewDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dateAttestationIcon;

  @NonNull
  public final DittoTextView dayDivider;

  @NonNull
  public final DittoEditText dayEditText;

  @NonNull
  public final View dayUnderline;

  @NonNull
  public final DittoTextView monthDivider;

  @NonNull
  public final DittoEditText monthEditText;

  @NonNull
  public final View monthUnderline;

  @NonNull
  public final ConstraintLayout uhcDateInputLayout;

  @NonNull
  public final DittoEditText yearEditText;

  @NonNull
  public final View yearUnderline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewDatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dateAttestationIcon,
      @NonNull DittoTextView dayDivider, @NonNull DittoEditText dayEditText,
      @NonNull View dayUnderline, @NonNull DittoTextView monthDivider,
      @NonNull DittoEditText monthEditText, @NonNull View monthUnderline,
      @NonNull ConstraintLayout uhcDateInputLayout, @NonNull DittoEditText yearEditText,
      @NonNull View yearUnderline) {
    this.rootView = rootView;
    this.dateAttestationIcon = dateAttestationIcon;
    this.dayDivider = dayDivider;
    this.dayEditText = dayEditText;
    this.dayUnderline = dayUnderline;
    this.monthDivider = monthDivider;
    this.monthEditText = monthEditText;
    this.monthUnderline = monthUnderline;
    this.uhcDateInputLayout = uhcDateInputLayout;
    this.yearEditText = yearEditText;
    this.yearUnderline = yearUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so parent still
    // supplies layout params while the result is always the inflated view, not parent.
    View root = inflater.inflate(R.layout.view_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true a missing id throws after the view
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed and can be named in the exception.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the first missing view in
    // this order is the one reported; reaching the end returns and skips the throw.
    missingId: {
      id = R.id.date_attestation_icon;
      ImageView dateAttestationIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationIcon == null) {
        break missingId;
      }

      id = R.id.day_divider;
      DittoTextView dayDivider = ViewBindings.findChildViewById(rootView, id);
      if (dayDivider == null) {
        break missingId;
      }

      id = R.id.day_edit_text;
      DittoEditText dayEditText = ViewBindings.findChildViewById(rootView, id);
      if (dayEditText == null) {
        break missingId;
      }

      id = R.id.day_underline;
      View dayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (dayUnderline == null) {
        break missingId;
      }

      id = R.id.month_divider;
      DittoTextView monthDivider = ViewBindings.findChildViewById(rootView, id);
      if (monthDivider == null) {
        break missingId;
      }

      id = R.id.month_edit_text;
      DittoEditText monthEditText = ViewBindings.findChildViewById(rootView, id);
      if (monthEditText == null) {
        break missingId;
      }

      id = R.id.month_underline;
      View monthUnderline = ViewBindings.findChildViewById(rootView, id);
      if (monthUnderline == null) {
        break missingId;
      }

      id = R.id.uhc_date_input_layout;
      ConstraintLayout uhcDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (uhcDateInputLayout == null) {
        break missingId;
      }

      id = R.id.year_edit_text;
      DittoEditText yearEditText = ViewBindings.findChildViewById(rootView, id);
      if (yearEditText == null) {
        break missingId;
      }

      id = R.id.year_underline;
      View yearUnderline = ViewBindings.findChildViewById(rootView, id);
      if (yearUnderline == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; any other type throws
      // ClassCastException here, after all ten children were found.
      return new ViewDatePickerBinding((ConstraintLayout) rootView, dateAttestationIcon, dayDivider,
          dayEditText, dayUnderline, monthDivider, monthEditText, monthUnderline,
          uhcDateInputLayout, yearEditText, yearUnderline);
    }
    // getResourceName turns the int id into its package:type/name form for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
