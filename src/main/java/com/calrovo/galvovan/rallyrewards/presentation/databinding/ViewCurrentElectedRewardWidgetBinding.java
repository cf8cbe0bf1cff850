/*
 * Holds typed references to a small layout rooted in a ConstraintLayout: a DittoButton and a
 * DittoTextView, both found by ID. inflate creates the tree and passes its root to bind; bind can
 * also be called directly on an already inflated tree. bind looks up both children in order and
 * throws, naming the first absent ID, if either is missing.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ViewCurrentElectedRewardWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton changeElectedRewardButton;

  @NonNull
  public final DittoTextView currentElectedRewardText;

  private ViewCurrentElectedRewardWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton changeElectedRewardButton,
      @NonNull DittoTextView currentElectedRewardText) {
    this.rootView = rootView;
    this.changeElectedRewardButton = changeElectedRewardButton;
    this.currentElectedRewardText = currentElectedRewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrentElectedRewardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. Passing parent still gives the
    // new root the parent's layout params, and inflate then returns that root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_current_elected_reward_widget, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentElectedRewardWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_elected_reward_button;
      DittoButton changeElectedRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (changeElectedRewardButton == null) {
        break missingId;
      }

      id = R.id.current_elected_reward_text;
      DittoTextView currentElectedRewardText = ViewBindings.findChildViewById(rootView, id);
      if (currentElectedRewardText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new ViewCurrentElectedRewardWidgetBinding((ConstraintLayout) rootView,
          changeElectedRewardButton, currentElectedRewardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
