/*
 * Builds a typed view holder for the learn-more layout, either by inflating it through inflate or
 * by wrapping an existing root through bind. Both inflate overloads end in bind. That method finds
 * each required child by id, stops at the first one that is absent, and returns an object whose
 * public fields never change. The header field holds a nested LayoutModalHeaderBinding built from
 * an included view rather than a plain widget.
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

public final class FragmentTrackerLearnMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DittoButton closeBtn;

  @NonNull
  public final DittoTextView descriptionTv;

  @NonNull
  public final DittoTextView faqTv;

  @NonNull
  public final LayoutModalHeaderBinding header;

  @NonNull
  public final DittoTextView subtitle;

  @NonNull
  public final DittoTextView summary;

  @NonNull
  public final DittoTextView titleTv;

  private FragmentTrackerLearnMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoButton closeBtn, @NonNull DittoTextView descriptionTv,
      @NonNull DittoTextView faqTv, @NonNull LayoutModalHeaderBinding header,
      @NonNull DittoTextView subtitle, @NonNull DittoTextView summary,
      @NonNull DittoTextView titleTv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.descriptionTv = descriptionTv;
    this.faqTv = faqTv;
    this.header = header;
    this.subtitle = subtitle;
    this.summary = summary;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. The
    // parent is still passed, so the root's layout params come from it. A true attachToParent
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_tracker_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      DittoButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.description_tv;
      DittoTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.faq_tv;
      DittoTextView faqTv = ViewBindings.findChildViewById(rootView, id);
      if (faqTv == null) {
        break missingId;
      }

      // For an included layout the lookup yields only its root view. That view is then handed to
      // LayoutModalHeaderBinding.bind to get a binding for the header's own children.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutModalHeaderBinding binding_header = LayoutModalHeaderBinding.bind(header);

      id = R.id.subtitle;
      DittoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary;
      DittoTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title_tv;
      DittoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentTrackerLearnMoreBinding((RelativeLayout) rootView, closeBtn, descriptionTv,
          faqTv, binding_header, subtitle, summary, titleTv);
    }
    // Reached only through a break. id still holds the first lookup that returned null, checked in
    // the order close_btn, description_tv, faq_tv, header, subtitle, summary, title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
