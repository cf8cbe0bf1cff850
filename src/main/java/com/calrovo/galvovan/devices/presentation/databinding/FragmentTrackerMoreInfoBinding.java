/*
 * Binds the more-info layout: a RelativeLayout root holding a close image, a status text and a
 * summary text. inflate creates the view hierarchy and passes it to bind, which resolves the three
 * children by id and stores them as final fields together with the root.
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

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentTrackerMoreInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This close control is an image view, even though the learn-more binding finds a button under
   * the same close_btn id; each binding casts to the type in its own layout.
   */
  @NonNull
  public final DittoImageView closeBtn;

  @NonNull
  public final DittoTextView status;

  @NonNull
  public final DittoTextView summary;

  private FragmentTrackerMoreInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoImageView closeBtn, @NonNull DittoTextView status,
      @NonNull DittoTextView summary) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.status = status;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tracker_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends the labeled block early. With close_btn and status present but summary
   * absent, id is R.id.summary when the exception text is built from its resource name. The later
   * cast of the root to RelativeLayout throws if the layout's root has a different type.
   */
  @NonNull
  public static FragmentTrackerMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      DittoImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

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

      return new FragmentTrackerMoreInfoBinding((RelativeLayout) rootView, closeBtn, status,
          summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
