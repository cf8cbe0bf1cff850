/*
 * Gives typed access to a form layout with four inputs: activity, date, employer and name. Each
 * input has an edit field, an error text, a label and a `ConstraintLayout` container. The layout
 * also holds a disclaimer, a title and a submit button. `inflate` builds the tree from
 * `R.layout.fragment_online_form_attestation`, and `bind` resolves all nineteen descendants. Any
 * single missing view makes `bind` throw, so a returned instance has every field set. Callers use
 * the public fields to read input, show per-field errors and react to the submit button, and they
 * attach `getRoot()` to their host.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoTextView;

public final class FragmentOnlineFormAttestationBinding implements ViewBinding {
  /**
   * The root is held privately and handed out by `getRoot` as a `ScrollView`.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The activity group's four fields follow the same edit/error/label/layout pattern as the
   * employer and name groups declared below.
   */
  @NonNull
  public final DittoEditText activityEditText;

  @NonNull
  public final DittoTextView activityError;

  @NonNull
  public final DittoTextView activityLabel;

  @NonNull
  public final ConstraintLayout activityLayout;

  /**
   * This is a `DittoEditText`, the input of the date group, even though its name lacks the
   * `EditText` suffix the other inputs carry; `dateError`, `dateLabel` and `dateLayout` belong
   * with it.
   */
  @NonNull
  public final DittoEditText date;

  @NonNull
  public final DittoTextView dateError;

  @NonNull
  public final DittoTextView dateLabel;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final DittoTextView disclaimer;

  @NonNull
  public final DittoEditText employerEditText;

  @NonNull
  public final DittoTextView employerError;

  @NonNull
  public final DittoTextView employerLabel;

  @NonNull
  public final ConstraintLayout employerLayout;

  @NonNull
  public final DittoEditText nameEditText;

  @NonNull
  public final DittoTextView nameError;

  @NonNull
  public final DittoTextView nameLabel;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final DittoButton submitButton;

  @NonNull
  public final DittoTextView title;

  /**
   * Arguments follow the same alphabetical-by-ID order as the lookups in `bind`. Because every
   * parameter has the same few types, swapping two of the same type would compile silently, so any
   * change to this list must match the call in `bind` exactly.
   */
  private FragmentOnlineFormAttestationBinding(@NonNull ScrollView rootView,
      @NonNull DittoEditText activityEditText, @NonNull DittoTextView activityError,
      @NonNull DittoTextView activityLabel, @NonNull ConstraintLayout activityLayout,
      @NonNull DittoEditText date, @NonNull DittoTextView dateError, @NonNull DittoTextView dateLabel,
      @NonNull ConstraintLayout dateLayout, @NonNull DittoTextView disclaimer,
      @NonNull DittoEditText employerEditText, @NonNull DittoTextView employerError,
      @NonNull DittoTextView employerLabel, @NonNull ConstraintLayout employerLayout,
      @NonNull DittoEditText nameEditText, @NonNull DittoTextView nameError,
      @NonNull DittoTextView nameLabel, @NonNull ConstraintLayout nameLayout,
      @NonNull DittoButton submitButton, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.activityEditText = activityEditText;
    this.activityError = activityError;
    this.activityLabel = activityLabel;
    this.activityLayout = activityLayout;
    this.date = date;
    this.dateError = dateError;
    this.dateLabel = dateLabel;
    this.dateLayout = dateLayout;
    this.disclaimer = disclaimer;
    this.employerEditText = employerEditText;
    this.employerError = employerError;
    this.employerLabel = employerLabel;
    this.employerLayout = employerLayout;
    this.nameEditText = nameEditText;
    this.nameError = nameError;
    this.nameLabel = nameLabel;
    this.nameLayout = nameLayout;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineFormAttestationBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and `false`, yielding a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineFormAttestationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching keeps the parent's layout params and makes
    // `inflate` return the form's root rather than `parent`. Attachment, if requested, follows by
    // hand and requires `parent` to be non-null.
    View root = inflater.inflate(R.layout.fragment_online_form_attestation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineFormAttestationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // The nineteen lookups run in alphabetical ID order, from `activity_edit_text` to `title`. If,
    // say, `employer_label` and `submit_button` were both absent, the block would break at
    // `employer_label`, and only that ID would appear in the exception.
    missingId: {
      id = R.id.activity_edit_text;
      DittoEditText activityEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditText == null) {
        break missingId;
      }

      id = R.id.activity_error;
      DittoTextView activityError = ViewBindings.findChildViewById(rootView, id);
      if (activityError == null) {
        break missingId;
      }

      id = R.id.activity_label;
      DittoTextView activityLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.activity_layout;
      ConstraintLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      // The ID here is plain `date`, not `date_edit_text`, so renaming it in the layout means
      // changing this lookup too.
      id = R.id.date;
      DittoEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_error;
      DittoTextView dateError = ViewBindings.findChildViewById(rootView, id);
      if (dateError == null) {
        break missingId;
      }

      id = R.id.date_label;
      DittoTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.date_layout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      DittoTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.employer_edit_text;
      DittoEditText employerEditText = ViewBindings.findChildViewById(rootView, id);
      if (employerEditText == null) {
        break missingId;
      }

      id = R.id.employer_error;
      DittoTextView employerError = ViewBindings.findChildViewById(rootView, id);
      if (employerError == null) {
        break missingId;
      }

      id = R.id.employer_label;
      DittoTextView employerLabel = ViewBindings.findChildViewById(rootView, id);
      if (employerLabel == null) {
        break missingId;
      }

      id = R.id.employer_layout;
      ConstraintLayout employerLayout = ViewBindings.findChildViewById(rootView, id);
      if (employerLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      DittoEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_error;
      DittoTextView nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.name_label;
      DittoTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      DittoButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all nineteen lookups returned non-null. The cast then requires
      // the root element to be a `ScrollView`, or it throws `ClassCastException`.
      return new FragmentOnlineFormAttestationBinding((ScrollView) rootView, activityEditText,
          activityError, activityLabel, activityLayout, date, dateError, dateLabel, dateLayout,
          disclaimer, employerEditText, employerError, employerLabel, employerLayout, nameEditText,
          nameError, nameLabel, nameLayout, submitButton, title);
    }
    // `id` is the last value assigned before the break, and it is resolved to its
    // `package:id/name` string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
