/*
 * Wraps the tab_rally_rewards layout, a ConstraintLayout holding two matching sets of Group, icon
 * and title for a selected and an unselected state, plus an underline frame. inflate builds the
 * layout and delegates to bind, or bind is called on an existing root. bind casts the root first
 * and then finds the seven children in order. It throws a NullPointerException naming the first
 * child that is absent. The root appears twice, as the private rootView and the public layoutRoot.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoFrameLayout;
import ditto.DittoImageView;
import ditto.DittoTextView;

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class TabRallyRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same instance as rootView, exposed under the name given by the root's own id in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references. The
   * selected and unselected groups are separate objects.
   */
  @NonNull
  public final Group selectedStateGroup;

  @NonNull
  public final DittoImageView selectedStateIcon;

  @NonNull
  public final DittoTextView selectedStateTitle;

  @NonNull
  public final DittoFrameLayout underline;

  @NonNull
  public final Group unselectedStateGroup;

  @NonNull
  public final DittoImageView unselectedStateIcon;

  @NonNull
  public final DittoTextView unselectedStateTitle;

  /**
   * Private, so bind is the only caller; it passes the same root for both rootView and layoutRoot.
   */
  private TabRallyRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull Group selectedStateGroup,
      @NonNull DittoImageView selectedStateIcon, @NonNull DittoTextView selectedStateTitle,
      @NonNull DittoFrameLayout underline, @NonNull Group unselectedStateGroup,
      @NonNull DittoImageView unselectedStateIcon, @NonNull DittoTextView unselectedStateTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.selectedStateGroup = selectedStateGroup;
    this.selectedStateIcon = selectedStateIcon;
    this.selectedStateTitle = selectedStateTitle;
    this.underline = underline;
    this.unselectedStateGroup = unselectedStateGroup;
    this.unselectedStateIcon = unselectedStateIcon;
    this.unselectedStateTitle = unselectedStateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRallyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without attaching, which is done only on request below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_rally_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRallyRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported. layoutRoot needs no lookup
      // because its id is on the root, which the child search does not examine.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // id is updated before each lookup. If the selected-state group is missing, the block exits
      // with this id, and none of the later views are searched for.
      id = R.id.selected_state_group;
      Group selectedStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedStateGroup == null) {
        break missingId;
      }

      id = R.id.selected_state_icon;
      DittoImageView selectedStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedStateIcon == null) {
        break missingId;
      }

      id = R.id.selected_state_title;
      DittoTextView selectedStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedStateTitle == null) {
        break missingId;
      }

      // Typed as DittoFrameLayout, so a child with this id of another view class fails with
      // ClassCastException rather than returning null.
      id = R.id.underline;
      DittoFrameLayout underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.unselected_state_group;
      Group unselectedStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (unselectedStateGroup == null) {
        break missingId;
      }

      id = R.id.unselected_state_icon;
      DittoImageView unselectedStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (unselectedStateIcon == null) {
        break missingId;
      }

      id = R.id.unselected_state_title;
      DittoTextView unselectedStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (unselectedStateTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView and layoutRoot receive the same
      // root view.
      return new TabRallyRewardsBinding((ConstraintLayout) rootView, layoutRoot, selectedStateGroup,
          selectedStateIcon, selectedStateTitle, underline, unselectedStateGroup,
          unselectedStateIcon, unselectedStateTitle);
    }
    // The resource name of the last id tried, which is the missing one, goes into the message of
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
