/*
 * Wraps a ConstraintLayout root and hands out typed references to its guideline and message text
 * view, found once by id so callers need not search the tree again. The only way to get an
 * instance is the static bind method, which checks that both children exist before building the
 * object; getRoot then returns the same root that was passed in.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;

public final class LcHolderAgentTextWithoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView messageTextView;

  private LcHolderAgentTextWithoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.messageTextView = messageTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderAgentTextWithoutHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Lookups run in field order and the first null breaks out of the block, so if both views are
    // absent only R.id.guideline is named in the exception.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      return new LcHolderAgentTextWithoutHeaderBinding((ConstraintLayout) rootView, guideline,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
