/*
 * Binds the setup status layout: a close call-to-action button, a nested modal header binding, and
 * status and summary texts under a RelativeLayout root. inflate and bind follow the same sequence
 * as the other bindings here: inflate the layout, optionally add it to a parent, then resolve
 * every child or throw.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentTrackerSetupStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DittoButton closeCtaBtn;

  /**
   * Holds the nested binding built from the included header view, not the view itself.
   */
  @NonNull
  public final LayoutModalHeaderBinding header;

  @NonNull
  public final DittoTextView status;

  @NonNull
  public final DittoTextView summary;

  private FragmentTrackerSetupStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoButton closeCtaBtn, @NonNull LayoutModalHeaderBinding header,
      @NonNull DittoTextView status, @NonNull DittoTextView summary) {
    this.rootView = rootView;
    this.closeCtaBtn = closeCtaBtn;
    this.header = header;
    this.status = status;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerSetupStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerSetupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tracker_setup_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerSetupStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_cta_btn;
      DittoButton closeCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeCtaBtn == null) {
        break missingId;
      }

      id = R.id.header;
      // Only the included root is needed at this step, so it is looked up as a plain View. Its
      // inner children are resolved by the nested bind call that follows.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutModalHeaderBinding binding_header = LayoutModalHeaderBinding.bind(header);

      id = R.id.status;
      DittoTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.summary;
      DittoTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new FragmentTrackerSetupStatusBinding((RelativeLayout) rootView, closeCtaBtn,
          binding_header, status, summary);
    }
    // At this point id is the last value assigned, which is the lookup that failed. Failures
    // inside the nested header bind do not pass through this handler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
