/*
 * Holds the WebView and Toolbar of the fragment_po_faq layout under a ConstraintLayout root.
 * inflate builds the tree with attachToRoot false, adds it to the parent itself when asked, and
 * passes the root to bind. bind looks up faq_content, then faq_toolbar, and throws naming the
 * first id it cannot find.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class FragmentPoFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView faqContent;

  @NonNull
  public final Toolbar faqToolbar;

  private FragmentPoFaqBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final WebView faqContent, @NonNull final Toolbar faqToolbar) {
    this.rootView = rootView;
    this.faqContent = faqContent;
    this.faqToolbar = faqToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind casts to ConstraintLayout,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_po_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoFaqBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.faq_content;
      WebView faqContent = ViewBindings.findChildViewById(rootView, id);
      if (faqContent == null) {
        break missingId;
      }

      id = R.id.faq_toolbar;
      Toolbar faqToolbar = ViewBindings.findChildViewById(rootView, id);
      if (faqToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentPoFaqBinding((ConstraintLayout) rootView, faqContent, faqToolbar);
    }
    // Only the first absent view is named, because the break skips the remaining lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
