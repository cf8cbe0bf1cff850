/*
 * Wraps R.layout.fragment_tracker_auth and keeps references to its close and continue DittoButton
 * children plus the message and title DittoTextView children beneath a RelativeLayout root. The
 * one-argument inflate forwards to the three-argument one, which inflates detached, optionally
 * adds the root to parent, then calls bind; bind resolves the four children in order and throws
 * naming the first missing one.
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

public final class FragmentTrackerAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DittoButton closeCtaBtn;

  @NonNull
  public final DittoButton continueCtaBtn;

  @NonNull
  public final DittoTextView message;

  @NonNull
  public final DittoTextView title;

  private FragmentTrackerAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoButton closeCtaBtn, @NonNull DittoButton continueCtaBtn,
      @NonNull DittoTextView message, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.closeCtaBtn = closeCtaBtn;
    this.continueCtaBtn = continueCtaBtn;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tracker_auth, parent, false);
    // Attaching here rather than inside the inflater keeps root as the layout itself; with a null
    // parent this branch throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerAuthBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order decides which id is reported when several are missing: with both message and
    // title absent, the exception names message because its lookup runs first.
    missingId: {
      id = R.id.close_cta_btn;
      DittoButton closeCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeCtaBtn == null) {
        break missingId;
      }

      id = R.id.continue_cta_btn;
      DittoButton continueCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueCtaBtn == null) {
        break missingId;
      }

      id = R.id.message;
      DittoTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all four views were found; the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentTrackerAuthBinding((RelativeLayout) rootView, closeCtaBtn, continueCtaBtn,
          message, title);
    }
    // Converts the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
