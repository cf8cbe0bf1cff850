/*
 * Wraps R.layout.fragment_tracker_data and exposes eight children of its RelativeLayout root: the
 * NestedScrollView, a LinearLayout button group, three DittoTextView views, a device-list
 * RecyclerView and two DittoButton views. inflate creates the hierarchy detached, attaches it to
 * parent only on request, and hands the root to bind. bind fetches each child by id, stops at the
 * first absent one and throws with its name, so every public field of a returned binding is
 * non-null.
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
import ditto.DittoTextView;

public final class FragmentTrackerDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView content;

  /**
   * Typed LinearLayout because bind assigns the cta_btn_group lookup to this type; a different
   * widget class in the layout would fail at that assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout ctaBtnGroup;

  @NonNull
  public final DittoTextView dataType;

  @NonNull
  public final RecyclerView deviceListRecyclerView;

  @NonNull
  public final DittoTextView errorTip;

  @NonNull
  public final DittoButton saveBtn;

  @NonNull
  public final DittoTextView summary;

  @NonNull
  public final DittoButton turnTrackOffBtn;

  private FragmentTrackerDataBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView content, @NonNull LinearLayout ctaBtnGroup,
      @NonNull DittoTextView dataType, @NonNull RecyclerView deviceListRecyclerView,
      @NonNull DittoTextView errorTip, @NonNull DittoButton saveBtn,
      @NonNull DittoTextView summary, @NonNull DittoButton turnTrackOffBtn) {
    this.rootView = rootView;
    this.content = content;
    this.ctaBtnGroup = ctaBtnGroup;
    this.dataType = dataType;
    this.deviceListRecyclerView = deviceListRecyclerView;
    this.errorTip = errorTip;
    this.saveBtn = saveBtn;
    this.summary = summary;
    this.turnTrackOffBtn = turnTrackOffBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets layout params come from parent yet still
    // returns the layout root; a requested attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tracker_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Eight lookups share one id variable, and each assigns it before searching, so after a break
    // it names exactly the view that was not found, for example R.id.save_btn when the first five
    // succeed and saveBtn is null.
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta_btn_group;
      LinearLayout ctaBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtnGroup == null) {
        break missingId;
      }

      id = R.id.data_type;
      DittoTextView dataType = ViewBindings.findChildViewById(rootView, id);
      if (dataType == null) {
        break missingId;
      }

      id = R.id.device_list_recycler_view;
      RecyclerView deviceListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListRecyclerView == null) {
        break missingId;
      }

      id = R.id.error_tip;
      DittoTextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.save_btn;
      DittoButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.summary;
      DittoTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.turn_track_off_btn;
      DittoButton turnTrackOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (turnTrackOffBtn == null) {
        break missingId;
      }

      // The constructor takes the views in lookup order; the root cast requires a RelativeLayout.
      return new FragmentTrackerDataBinding((RelativeLayout) rootView, content, ctaBtnGroup,
          dataType, deviceListRecyclerView, errorTip, saveBtn, summary, turnTrackOffBtn);
    }
    // getResourceName converts the numeric id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
