/*
 * Binds the rally rewards header item, a constraint layout with a title, a message, an icon and a
 * see-all button, to typed references. inflate creates the view and forwards it to bind. bind
 * finds the children in a fixed order and either returns a fully filled binding or throws, naming
 * the first child it could not find.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemRallyRewardsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView headerMessage;

  @NonNull
  public final DittoTextView headerTitle;

  @NonNull
  public final ImageView itemIcon;

  /**
   * Refers to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rallyRewardsHeaderLayout;

  @NonNull
  public final DittoButton seeAllText;

  private ItemRallyRewardsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView headerMessage, @NonNull DittoTextView headerTitle,
      @NonNull ImageView itemIcon, @NonNull ConstraintLayout rallyRewardsHeaderLayout,
      @NonNull DittoButton seeAllText) {
    this.rootView = rootView;
    this.headerMessage = headerMessage;
    this.headerTitle = headerTitle;
    this.itemIcon = itemIcon;
    this.rallyRewardsHeaderLayout = rallyRewardsHeaderLayout;
    this.seeAllText = seeAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRallyRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent's layout params apply, then attaches by hand when
    // asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rally_rewards_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRallyRewardsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_message;
      DittoTextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.header_title;
      DittoTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // Cast, not looked up, because a child search starts below rootView and would never match
      // the root; the cast runs only after the three lookups above succeed, so a wrong root type
      // shows up as ClassCastException only then.
      ConstraintLayout rallyRewardsHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.see_all_text;
      DittoButton seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      return new ItemRallyRewardsHeaderBinding((ConstraintLayout) rootView, headerMessage,
          headerTitle, itemIcon, rallyRewardsHeaderLayout, seeAllText);
    }
    // id still holds the value set just before the failing check, e.g. R.id.item_icon when
    // header_message and header_title were found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
