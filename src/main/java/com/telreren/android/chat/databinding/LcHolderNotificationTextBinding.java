/*
 * Binds a notification text row whose root is a CardView rather than a ConstraintLayout, exposing
 * its single TextView found by id. bind either returns a populated instance or throws, and getRoot
 * gives back the same CardView.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;

public final class LcHolderNotificationTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView notifTextView;

  private LcHolderNotificationTextBinding(@NonNull CardView rootView,
      @NonNull TextView notifTextView) {
    this.rootView = rootView;
    this.notifTextView = notifTextView;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderNotificationTextBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.notif_text_view;
      TextView notifTextView = rootView.findViewById(id);
      if (notifTextView == null) {
        break missingId;
      }

      // Casting to CardView means a layout whose root is any other view type fails here with
      // ClassCastException.
      return new LcHolderNotificationTextBinding((CardView) rootView, notifTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
