/*
 * Binds a date-entry form rooted in a ConstraintLayout with ten children. These include a
 * completion button, a DatePickerView, title, format and error texts, two error icons, a
 * RecyclerView and a description text. inflate builds the layout from its resource and hands the
 * root to bind. bind resolves each child by ID in field order and throws with the resource name of
 * the first one absent, so a returned binding always holds all ten references.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.DatePickerView;
import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewDateAttestationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton dateAttestationCompletedButton;

  /**
   * Typed as DatePickerView, so the view under this ID must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final DatePickerView dateAttestationEdittext;

  @NonNull
  public final DittoTextView dateAttestationError;

  @NonNull
  public final DittoImageView dateAttestationErrorIcon;

  @NonNull
  public final DittoTextView dateAttestationFormat;

  @NonNull
  public final DittoTextView dateAttestationTitle;

  @NonNull
  public final RecyclerView socialActivityCheckListRecyclerView;

  @NonNull
  public final DittoTextView socialActivityDescription;

  @NonNull
  public final DittoTextView socialActivityError;

  @NonNull
  public final DittoImageView socialActivityErrorIcon;

  /**
   * Private, so only bind builds instances, and only after every lookup has succeeded.
   */
  private ViewDateAttestationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton dateAttestationCompletedButton,
      @NonNull DatePickerView dateAttestationEdittext,
      @NonNull DittoTextView dateAttestationError, @NonNull DittoImageView dateAttestationErrorIcon,
      @NonNull DittoTextView dateAttestationFormat, @NonNull DittoTextView dateAttestationTitle,
      @NonNull RecyclerView socialActivityCheckListRecyclerView,
      @NonNull DittoTextView socialActivityDescription, @NonNull DittoTextView socialActivityError,
      @NonNull DittoImageView socialActivityErrorIcon) {
    this.rootView = rootView;
    this.dateAttestationCompletedButton = dateAttestationCompletedButton;
    this.dateAttestationEdittext = dateAttestationEdittext;
    this.dateAttestationError = dateAttestationError;
    this.dateAttestationErrorIcon = dateAttestationErrorIcon;
    this.dateAttestationFormat = dateAttestationFormat;
    this.dateAttestationTitle = dateAttestationTitle;
    this.socialActivityCheckListRecyclerView = socialActivityCheckListRecyclerView;
    this.socialActivityDescription = socialActivityDescription;
    this.socialActivityError = socialActivityError;
    this.socialActivityErrorIcon = socialActivityErrorIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDateAttestationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater apply the parent's layout params to the
    // new root; the return value is then that root, not parent.
    View root = inflater.inflate(R.layout.view_date_attestation, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDateAttestationBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of a failed lookup is still readable after the
    // break.
    int id;
    // Any failed lookup breaks out of this block to the error path; a full run ends in the return
    // inside it, so the throw is reached only by a break.
    missingId: {
      id = R.id.date_attestation_completed_button;
      DittoButton dateAttestationCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationCompletedButton == null) {
        break missingId;
      }

      id = R.id.date_attestation_edittext;
      // The generic lookup casts at this assignment, so a view of the wrong class fails with
      // ClassCastException instead of the missing-view message.
      DatePickerView dateAttestationEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationEdittext == null) {
        break missingId;
      }

      id = R.id.date_attestation_error;
      DittoTextView dateAttestationError = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationError == null) {
        break missingId;
      }

      id = R.id.date_attestation_error_icon;
      DittoImageView dateAttestationErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationErrorIcon == null) {
        break missingId;
      }

      id = R.id.date_attestation_format;
      DittoTextView dateAttestationFormat = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationFormat == null) {
        break missingId;
      }

      id = R.id.date_attestation_title;
      DittoTextView dateAttestationTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateAttestationTitle == null) {
        break missingId;
      }

      // Lookups continue in field order. For example, if only this list and the error icon below
      // are absent, the message names social_activity_check_list_recycler_view, the earlier of the
      // two.
      id = R.id.social_activity_check_list_recycler_view;
      RecyclerView socialActivityCheckListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (socialActivityCheckListRecyclerView == null) {
        break missingId;
      }

      id = R.id.social_activity_description;
      DittoTextView socialActivityDescription = ViewBindings.findChildViewById(rootView, id);
      if (socialActivityDescription == null) {
        break missingId;
      }

      id = R.id.social_activity_error;
      DittoTextView socialActivityError = ViewBindings.findChildViewById(rootView, id);
      if (socialActivityError == null) {
        break missingId;
      }

      id = R.id.social_activity_error_icon;
      DittoImageView socialActivityErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialActivityErrorIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; getRoot later returns this same
      // object.
      return new ViewDateAttestationBinding((ConstraintLayout) rootView,
          dateAttestationCompletedButton, dateAttestationEdittext, dateAttestationError,
          dateAttestationErrorIcon, dateAttestationFormat, dateAttestationTitle,
          socialActivityCheckListRecyclerView, socialActivityDescription, socialActivityError,
          socialActivityErrorIcon);
    }
    // id holds the last ID tried, which is the failed one; getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
