/*
 * Exposes the tracker setup layout. It holds a scroll container, a device selection screen with a
 * tracker list, a first device setup screen, two modal headers and an embedded handoff section.
 * bind resolves ten children in a fixed order. Three of them are included layouts, so their roots
 * go to the nested bindings' own bind methods and are stored as binding objects rather than views.
 * The first missing child stops the process with an exception naming it.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentTrackerSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final DittoButton continueBtn;

  @NonNull
  public final RelativeLayout deviceSelectionScreen;

  @NonNull
  public final ConstraintLayout firstDeviceSetupScreen;

  /**
   * Wraps the included get_setup_layout view, so its buttons are reached as
   * getSetupLayout.setupDeviceButton and getSetupLayout.skipButton.
   */
  @NonNull
  public final FragmentTrackerHandoffBinding getSetupLayout;

  @NonNull
  public final LayoutModalHeaderBinding header;

  /**
   * Same binding type as header, but built from the separate header_back view, so the two are
   * independent instances over different views.
   */
  @NonNull
  public final LayoutModalHeaderBinding headerBack;

  @NonNull
  public final DittoTextView noSelectErrorTip;

  @NonNull
  public final RecyclerView trackerListRecyclerView;

  @NonNull
  public final DittoTextView trackerSetupTitle;

  private FragmentTrackerSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView content, @NonNull DittoButton continueBtn,
      @NonNull RelativeLayout deviceSelectionScreen,
      @NonNull ConstraintLayout firstDeviceSetupScreen,
      @NonNull FragmentTrackerHandoffBinding getSetupLayout,
      @NonNull LayoutModalHeaderBinding header, @NonNull LayoutModalHeaderBinding headerBack,
      @NonNull DittoTextView noSelectErrorTip, @NonNull RecyclerView trackerListRecyclerView,
      @NonNull DittoTextView trackerSetupTitle) {
    this.rootView = rootView;
    this.content = content;
    this.continueBtn = continueBtn;
    this.deviceSelectionScreen = deviceSelectionScreen;
    this.firstDeviceSetupScreen = firstDeviceSetupScreen;
    this.getSetupLayout = getSetupLayout;
    this.header = header;
    this.headerBack = headerBack;
    this.noSelectErrorTip = noSelectErrorTip;
    this.trackerListRecyclerView = trackerListRecyclerView;
    this.trackerSetupTitle = trackerSetupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a RelativeLayout for the cast at the end of bind to succeed.
    View root = inflater.inflate(R.layout.fragment_tracker_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      DittoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.device_selection_screen;
      RelativeLayout deviceSelectionScreen = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionScreen == null) {
        break missingId;
      }

      id = R.id.first_device_setup_screen;
      ConstraintLayout firstDeviceSetupScreen = ViewBindings.findChildViewById(rootView, id);
      if (firstDeviceSetupScreen == null) {
        break missingId;
      }

      // This lookup only proves the included root exists. FragmentTrackerHandoffBinding.bind then
      // requires that root to be a ConstraintLayout containing body, guideline,
      // setup_device_button, skip_button and title. If one of those is absent, it throws with that
      // inner id itself and never reaches the missing-id handler below.
      id = R.id.get_setup_layout;
      View getSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (getSetupLayout == null) {
        break missingId;
      }
      FragmentTrackerHandoffBinding binding_getSetupLayout = FragmentTrackerHandoffBinding.bind(getSetupLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutModalHeaderBinding binding_header = LayoutModalHeaderBinding.bind(header);

      id = R.id.header_back;
      View headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }
      LayoutModalHeaderBinding binding_headerBack = LayoutModalHeaderBinding.bind(headerBack);

      id = R.id.no_select_error_tip;
      DittoTextView noSelectErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (noSelectErrorTip == null) {
        break missingId;
      }

      // The RecyclerView is stored as found; no adapter or layout manager is set here.
      id = R.id.tracker_list_recycler_view;
      RecyclerView trackerListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trackerListRecyclerView == null) {
        break missingId;
      }

      id = R.id.tracker_setup_title;
      DittoTextView trackerSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackerSetupTitle == null) {
        break missingId;
      }

      return new FragmentTrackerSetupBinding((RelativeLayout) rootView, content, continueBtn,
          deviceSelectionScreen, firstDeviceSetupScreen, binding_getSetupLayout, binding_header,
          binding_headerBack, noSelectErrorTip, trackerListRecyclerView, trackerSetupTitle);
    }
    // Lookups run in declaration order, so when several children are missing only the earliest
    // one, counting from content, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
