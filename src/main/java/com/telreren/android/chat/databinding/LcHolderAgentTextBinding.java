/*
 * Wraps an agent message item layout: message text, agent info text, an avatar image, an avatar
 * letter text and a Guideline under a ConstraintLayout root. There is no inflate here, so callers
 * inflate the layout themselves and pass the root to bind. bind resolves five children in order
 * and either returns a fully populated instance or throws naming the first ID it did not find.
 */
package com.telreren.android.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;

public final class LcHolderAgentTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentInfoTextView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView avatarLetterTextView;

  /**
   * A ConstraintLayout Guideline only positions other views, but bind still requires it, so
   * removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView messageTextView;

  private LcHolderAgentTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentInfoTextView, @NonNull ImageView avatarImageView,
      @NonNull TextView avatarLetterTextView, @NonNull Guideline guideline,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.agentInfoTextView = agentInfoTextView;
    this.avatarImageView = avatarImageView;
    this.avatarLetterTextView = avatarLetterTextView;
    this.guideline = guideline;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcHolderAgentTextBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // This is checked first, so if both agent_info_text_view and message_text_view are missing,
      // the exception names agent_info_text_view.
      id = R.id.agent_info_text_view;
      TextView agentInfoTextView = rootView.findViewById(id);
      if (agentInfoTextView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatar_letter_text_view;
      TextView avatarLetterTextView = rootView.findViewById(id);
      if (avatarLetterTextView == null) {
        break missingId;
      }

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

      // rootView must be the item's ConstraintLayout root itself for this cast to succeed.
      return new LcHolderAgentTextBinding((ConstraintLayout) rootView, agentInfoTextView,
          avatarImageView, avatarLetterTextView, guideline, messageTextView);
    }
    // getResourceName resolves the ID against rootView's Resources, producing the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
