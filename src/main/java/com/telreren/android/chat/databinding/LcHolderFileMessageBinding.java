/*
 * Binds the view tree of a file message row, looking up five children by id once and keeping them
 * as public final fields next to the ConstraintLayout root. Callers go through the static bind
 * method, which either returns a fully populated object or throws, so no field is null on a
 * returned instance. Two text view classes are used: memberInfoTextView is a plain Android
 * TextView, while textView is the branding TextView.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;
import com.telreren.android.chat.ui.branding.ProgressBar;

public final class LcHolderFileMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final TextView memberInfoTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final com.telreren.android.chat.ui.branding.TextView textView;

  private LcHolderFileMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorImageView, @NonNull TextView memberInfoTextView,
      @NonNull ProgressBar progressBar, @NonNull Button resendButton,
      @NonNull com.telreren.android.chat.ui.branding.TextView textView) {
    this.rootView = rootView;
    this.errorImageView = errorImageView;
    this.memberInfoTextView = memberInfoTextView;
    this.progressBar = progressBar;
    this.resendButton = resendButton;
    this.textView = textView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderFileMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Each step overwrites id before its lookup, so after a break the variable holds the id that
    // failed; with error_image_view present and member_info_text_view missing, the message names
    // member_info_text_view and the later three ids are never searched.
    missingId: {
      id = R.id.error_image_view;
      ImageView errorImageView = rootView.findViewById(id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.member_info_text_view;
      TextView memberInfoTextView = rootView.findViewById(id);
      if (memberInfoTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_button;
      Button resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      // findViewById casts to the declared type, so a view under this id that is not a branding
      // TextView throws ClassCastException rather than breaking out.
      com.telreren.android.chat.ui.branding.TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LcHolderFileMessageBinding((ConstraintLayout) rootView, errorImageView,
          memberInfoTextView, progressBar, resendButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
