/*
 * Binds the setup failure layout: a RelativeLayout root with a LinearLayout body, a try-again
 * button, and header and body texts. Whether it is built through inflate or from a root passed to
 * bind, an instance always carries all four children, because bind throws instead of returning
 * when one is absent.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentTrackerSetupFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout here, while the handoff binding's body with the same id is a text view;
   * each binding casts to the type in its own layout.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final DittoButton tryAgainBtn;

  @NonNull
  public final DittoTextView unableTextBody;

  @NonNull
  public final DittoTextView unableTextHeader;

  private FragmentTrackerSetupFailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout body, @NonNull DittoButton tryAgainBtn,
      @NonNull DittoTextView unableTextBody, @NonNull DittoTextView unableTextHeader) {
    this.rootView = rootView;
    this.body = body;
    this.tryAgainBtn = tryAgainBtn;
    this.unableTextBody = unableTextBody;
    this.unableTextHeader = unableTextHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerSetupFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerSetupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tracker_setup_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacks unable_text_header, the first three lookups succeed and id
   * becomes R.id.unable_text_header. The break then skips the constructor, and getResourceName
   * turns that id into the text appended to the message.
   */
  @NonNull
  public static FragmentTrackerSetupFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.try_again_btn;
      DittoButton tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      id = R.id.unable_text_body;
      DittoTextView unableTextBody = ViewBindings.findChildViewById(rootView, id);
      if (unableTextBody == null) {
        break missingId;
      }

      id = R.id.unable_text_header;
      DittoTextView unableTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (unableTextHeader == null) {
        break missingId;
      }

      return new FragmentTrackerSetupFailBinding((RelativeLayout) rootView, body, tryAgainBtn,
          unableTextBody, unableTextHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
