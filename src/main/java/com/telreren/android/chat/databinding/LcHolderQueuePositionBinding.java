/*
 * Binds a queue position row: a ConstraintLayout root with one TextView found by id and kept as a
 * public final field. Only bind creates instances, and it throws when the text view is absent, so
 * messageTextView is never null on a returned object.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;

public final class LcHolderQueuePositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  private LcHolderQueuePositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderQueuePositionBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      // Only this id is required; any other children of the layout are ignored, so adding views
      // there does not affect bind.
      id = R.id.message_text_view;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      return new LcHolderQueuePositionBinding((ConstraintLayout) rootView, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
