/*
 * Wraps a ConstraintLayout root holding a single branding Button, found by id at bind time and
 * exposed as a public final field. Instances come only from the static bind method, since the
 * constructor is private.
 */
package com.telreren.android.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;

public final class LcHolderErrorMessageActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button choiceTextView;

  private LcHolderErrorMessageActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button choiceTextView) {
    this.rootView = rootView;
    this.choiceTextView = choiceTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderErrorMessageActionButtonBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.choice_text_view;
      Button choiceTextView = rootView.findViewById(id);
      if (choiceTextView == null) {
        break missingId;
      }

      // The cast assumes the passed view itself is a ConstraintLayout; any other root type throws
      // ClassCastException even when the button was found.
      return new LcHolderErrorMessageActionButtonBinding((ConstraintLayout) rootView, choiceTextView
          );
    }
    // Turns the numeric id left over from the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
