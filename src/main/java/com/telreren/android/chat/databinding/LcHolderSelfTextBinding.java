/*
 * Binds a text message row that carries an error icon, member info text, progress bar, resend
 * button and message text, each found by id once and held beside the ConstraintLayout root. The
 * static bind method is the only factory, and it either returns an object with every field set or
 * throws. Unlike the file message binding, which uses the same five ids, textView here is typed as
 * a plain Android TextView.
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

public final class LcHolderSelfTextBinding implements ViewBinding {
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
  public final TextView textView;

  private LcHolderSelfTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorImageView, @NonNull TextView memberInfoTextView,
      @NonNull ProgressBar progressBar, @NonNull Button resendButton, @NonNull TextView textView) {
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
  public static LcHolderSelfTextBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Lookups go in field order and stop at the first null, so exactly one id is ever reported; if
    // resend_button is missing, the error names it and text_view is never searched.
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
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LcHolderSelfTextBinding((ConstraintLayout) rootView, errorImageView,
          memberInfoTextView, progressBar, resendButton, textView);
    }
    // getResourceName gives the package:type/entry form of the failed id, which is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
