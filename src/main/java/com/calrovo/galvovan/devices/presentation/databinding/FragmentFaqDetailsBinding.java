/*
 * Wraps R.layout.fragment_faq_details and holds its NestedScrollView and the header and body
 * DittoTextView children under a LinearLayout root. inflate builds the view and delegates to bind,
 * which resolves the three children by id and throws naming the first one missing, so callers get
 * either a fully populated binding or an exception.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoTextView;

public final class FragmentFaqDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final DittoTextView faqDetailsBodyText;

  @NonNull
  public final DittoTextView faqDetailsHeaderText;

  private FragmentFaqDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView content, @NonNull DittoTextView faqDetailsBodyText,
      @NonNull DittoTextView faqDetailsHeaderText) {
    this.rootView = rootView;
    this.content = content;
    this.faqDetailsBodyText = faqDetailsBodyText;
    this.faqDetailsHeaderText = faqDetailsHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned View as the layout root for bind; the optional attach happens
    // afterward via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Successful lookups fall through to the return inside this block, so the code after it runs
    // only after a break.
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.faq_details_body_text;
      DittoTextView faqDetailsBodyText = ViewBindings.findChildViewById(rootView, id);
      if (faqDetailsBodyText == null) {
        break missingId;
      }

      id = R.id.faq_details_header_text;
      DittoTextView faqDetailsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (faqDetailsHeaderText == null) {
        break missingId;
      }

      return new FragmentFaqDetailsBinding((LinearLayout) rootView, content, faqDetailsBodyText,
          faqDetailsHeaderText);
    }
    // getResourceName gives the resource's full name for the message, and the failure is raised as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
