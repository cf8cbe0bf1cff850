/*
 * Binds a transcript download row: a branding Button, a branding ProgressBar and a branding
 * TextView under a ConstraintLayout root. The TextView import here is the branding class, so
 * downloadingTextView has that type and not the Android one. Only the static bind method builds
 * instances, and it either returns with all three fields set or throws.
 */
package com.telreren.android.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;
import com.telreren.android.chat.ui.branding.ProgressBar;
import com.telreren.android.chat.ui.branding.TextView;

public final class LcHolderTranscriptDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button downloadTranscriptButton;

  @NonNull
  public final ProgressBar downloadingSpinner;

  @NonNull
  public final TextView downloadingTextView;

  private LcHolderTranscriptDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadTranscriptButton, @NonNull ProgressBar downloadingSpinner,
      @NonNull TextView downloadingTextView) {
    this.rootView = rootView;
    this.downloadTranscriptButton = downloadTranscriptButton;
    this.downloadingSpinner = downloadingSpinner;
    this.downloadingTextView = downloadingTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderTranscriptDownloadBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // These ids are camelCase, unlike the snake_case ids of the other row bindings, so the layout
    // has to declare them exactly as written here.
    missingId: {
      id = R.id.downloadTranscriptButton;
      Button downloadTranscriptButton = rootView.findViewById(id);
      if (downloadTranscriptButton == null) {
        break missingId;
      }

      id = R.id.downloadingSpinner;
      ProgressBar downloadingSpinner = rootView.findViewById(id);
      if (downloadingSpinner == null) {
        break missingId;
      }

      id = R.id.downloadingTextView;
      // A view under this id that is a plain Android TextView and not the branding class makes the
      // implicit cast fail with ClassCastException.
      TextView downloadingTextView = rootView.findViewById(id);
      if (downloadingTextView == null) {
        break missingId;
      }

      return new LcHolderTranscriptDownloadBinding((ConstraintLayout) rootView,
          downloadTranscriptButton, downloadingSpinner, downloadingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
