/*
 * Gives typed access to a layout whose LinearLayout root holds a DittoButton, ctaButton, and a
 * DittoTextView, messageText. Both inflate overloads end in bind, which resolves the button and
 * then the text by id. It returns a binding only if both are found, and otherwise throws naming
 * the first id it could not find.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentRallyRewardsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoButton ctaButton;

  @NonNull
  public final DittoTextView messageText;

  private FragmentRallyRewardsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull DittoButton ctaButton, @NonNull DittoTextView messageText) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRallyRewardsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root, so its layout_
    // attributes from XML do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRallyRewardsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rally_rewards_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRallyRewardsWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checked before messageText, so a layout missing both views reports only ctaButton.
      id = R.id.ctaButton;
      DittoButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      DittoTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new FragmentRallyRewardsWebviewBinding((LinearLayout) rootView, ctaButton, messageText);
    }
    // The resource name is looked up only on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
