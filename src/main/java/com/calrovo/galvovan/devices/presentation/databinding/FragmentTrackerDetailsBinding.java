/*
 * Wraps R.layout.fragment_tracker_details, a LinearLayout root with nineteen required children: a
 * NestedScrollView, a data-type RecyclerView, DittoTextView and DittoButton views, two
 * DittoImageView icons, a plain View divider, a DittoLinearLayout and a RelativeLayout group.
 * inflate builds the hierarchy detached, optionally adds it to parent, and passes the root to
 * bind. bind looks up each child by id in a fixed order, stops at the first null and throws with
 * its resource name; only when all nineteen are found does it build the binding, so every public
 * field is non-null.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoLinearLayout;
import ditto.DittoTextView;

public final class FragmentTrackerDetailsBinding implements ViewBinding {
  /**
   * Callers reach this only through getRoot; it is typed LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RecyclerView datatypeListRecyclerView;

  @NonNull
  public final DittoTextView dateConnected;

  @NonNull
  public final DittoButton disconnectTracker;

  /**
   * Typed as plain View, so any widget class with id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Required like every other field: a layout without dummyView makes bind throw.
   */
  @NonNull
  public final DittoTextView dummyView;

  @NonNull
  public final DittoTextView lastSynced;

  /**
   * If the layout uses another class for learn_more_layout, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final DittoLinearLayout learnMoreLayout;

  @NonNull
  public final DittoButton learnMoreTv;

  @NonNull
  public final DittoTextView notSeeingStepsHint;

  @NonNull
  public final DittoTextView rememberToSync;

  @NonNull
  public final DittoButton seeMoreInfo;

  @NonNull
  public final DittoButton syncDataBtn;

  @NonNull
  public final DittoTextView syncErrorTip;

  @NonNull
  public final RelativeLayout syncErrorTipGroup;

  @NonNull
  public final DittoImageView trackerIcon;

  @NonNull
  public final DittoTextView trackerName;

  @NonNull
  public final DittoTextView trackingTitle;

  @NonNull
  public final DittoImageView warningIcon;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null.
   */
  private FragmentTrackerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView content, @NonNull RecyclerView datatypeListRecyclerView,
      @NonNull DittoTextView dateConnected, @NonNull DittoButton disconnectTracker,
      @NonNull View divider, @NonNull DittoTextView dummyView, @NonNull DittoTextView lastSynced,
      @NonNull DittoLinearLayout learnMoreLayout, @NonNull DittoButton learnMoreTv,
      @NonNull DittoTextView notSeeingStepsHint, @NonNull DittoTextView rememberToSync,
      @NonNull DittoButton seeMoreInfo, @NonNull DittoButton syncDataBtn,
      @NonNull DittoTextView syncErrorTip, @NonNull RelativeLayout syncErrorTipGroup,
      @NonNull DittoImageView trackerIcon, @NonNull DittoTextView trackerName,
      @NonNull DittoTextView trackingTitle, @NonNull DittoImageView warningIcon) {
    this.rootView = rootView;
    this.content = content;
    this.datatypeListRecyclerView = datatypeListRecyclerView;
    this.dateConnected = dateConnected;
    this.disconnectTracker = disconnectTracker;
    this.divider = divider;
    this.dummyView = dummyView;
    this.lastSynced = lastSynced;
    this.learnMoreLayout = learnMoreLayout;
    this.learnMoreTv = learnMoreTv;
    this.notSeeingStepsHint = notSeeingStepsHint;
    this.rememberToSync = rememberToSync;
    this.seeMoreInfo = seeMoreInfo;
    this.syncDataBtn = syncDataBtn;
    this.syncErrorTip = syncErrorTip;
    this.syncErrorTipGroup = syncErrorTipGroup;
    this.trackerIcon = trackerIcon;
    this.trackerName = trackerName;
    this.trackingTitle = trackingTitle;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the view has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: with attachment it would return parent, and bind needs the
    // layout root; addView afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tracker_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // All nineteen lookups reuse id, and each assigns it just before the search, so on any break
    // it holds the missing view's id. Example: if the first six views are found and last_synced is
    // absent, id is R.id.last_synced and the message names it.
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datatype_list_recycler_view;
      RecyclerView datatypeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (datatypeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.date_connected;
      DittoTextView dateConnected = ViewBindings.findChildViewById(rootView, id);
      if (dateConnected == null) {
        break missingId;
      }

      id = R.id.disconnect_tracker;
      DittoButton disconnectTracker = ViewBindings.findChildViewById(rootView, id);
      if (disconnectTracker == null) {
        break missingId;
      }

      // divider is looked up as View, so the type check here accepts any widget.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dummyView;
      DittoTextView dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.last_synced;
      DittoTextView lastSynced = ViewBindings.findChildViewById(rootView, id);
      if (lastSynced == null) {
        break missingId;
      }

      // learn_more_layout is fetched as DittoLinearLayout and learn_more_tv right after as
      // DittoButton; a layout that uses another class for either fails with ClassCastException at
      // assignment, not with the missing-view exception.
      id = R.id.learn_more_layout;
      DittoLinearLayout learnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLayout == null) {
        break missingId;
      }

      id = R.id.learn_more_tv;
      DittoButton learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.not_seeing_steps_hint;
      DittoTextView notSeeingStepsHint = ViewBindings.findChildViewById(rootView, id);
      if (notSeeingStepsHint == null) {
        break missingId;
      }

      id = R.id.remember_to_sync;
      DittoTextView rememberToSync = ViewBindings.findChildViewById(rootView, id);
      if (rememberToSync == null) {
        break missingId;
      }

      id = R.id.see_more_info;
      DittoButton seeMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreInfo == null) {
        break missingId;
      }

      id = R.id.sync_data_btn;
      DittoButton syncDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (syncDataBtn == null) {
        break missingId;
      }

      // sync_error_tip is searched before its group sync_error_tip_group, so if both are missing
      // the tip's id is reported.
      id = R.id.sync_error_tip;
      DittoTextView syncErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (syncErrorTip == null) {
        break missingId;
      }

      id = R.id.sync_error_tip_group;
      RelativeLayout syncErrorTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (syncErrorTipGroup == null) {
        break missingId;
      }

      id = R.id.tracker_icon;
      DittoImageView trackerIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackerIcon == null) {
        break missingId;
      }

      id = R.id.tracker_name;
      DittoTextView trackerName = ViewBindings.findChildViewById(rootView, id);
      if (trackerName == null) {
        break missingId;
      }

      id = R.id.tracking_title;
      DittoTextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      // warning_icon is the final lookup; its absence is the last case that can reach the throw.
      id = R.id.warning_icon;
      DittoImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Arguments follow both the lookup order and the constructor's parameter order; the root
      // cast requires a LinearLayout, else ClassCastException.
      return new FragmentTrackerDetailsBinding((LinearLayout) rootView, content,
          datatypeListRecyclerView, dateConnected, disconnectTracker, divider, dummyView,
          lastSynced, learnMoreLayout, learnMoreTv, notSeeingStepsHint, rememberToSync,
          seeMoreInfo, syncDataBtn, syncErrorTip, syncErrorTipGroup, trackerIcon, trackerName,
          trackingTitle, warningIcon);
    }
    // Reached only via break; getResourceName turns the int id into its resource name for the
    // message, and the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
