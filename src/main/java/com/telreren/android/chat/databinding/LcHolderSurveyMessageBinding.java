/*
 * Binds a survey prompt row holding two branding Buttons and a TextView under a ConstraintLayout
 * root. bind finds each child by id and either returns an instance with all three set or throws,
 * naming the first id that was not found; getRoot returns the root passed to bind.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;

public final class LcHolderSurveyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button takeSurveyButton;

  @NonNull
  public final TextView textView;

  private LcHolderSurveyMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button notNowButton, @NonNull Button takeSurveyButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.notNowButton = notNowButton;
    this.takeSurveyButton = takeSurveyButton;
    this.textView = textView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderSurveyMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Search order is not_now_button, take_survey_button, text_view; if both buttons are missing,
    // only not_now_button appears in the message.
    missingId: {
      id = R.id.not_now_button;
      Button notNowButton = rootView.findViewById(id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.take_survey_button;
      Button takeSurveyButton = rootView.findViewById(id);
      if (takeSurveyButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before a wrong root type is.
      return new LcHolderSurveyMessageBinding((ConstraintLayout) rootView, notNowButton,
          takeSurveyButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
