/*
 * Binds a routing choice row: a ConstraintLayout root holding one branding Button under
 * choice_text_view, the same id and type the error message action button binding looks up.
 * Instances come only from bind, which throws when the button is missing.
 */
package com.telreren.android.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;

public final class LcHolderRoutingChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button choiceTextView;

  private LcHolderRoutingChoiceBinding(@NonNull ConstraintLayout rootView,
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
  public static LcHolderRoutingChoiceBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.choice_text_view;
      Button choiceTextView = rootView.findViewById(id);
      if (choiceTextView == null) {
        break missingId;
      }

      return new LcHolderRoutingChoiceBinding((ConstraintLayout) rootView, choiceTextView);
    }
    // Reached only through the break above; the resource name of choice_text_view goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
