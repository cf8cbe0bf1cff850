/*
 * Binds the expandable text view's children. inflate expands R.layout.view_expandable_textview
 * straight into a required parent and binds that parent, and bind finds five required children by
 * id, throwing on the first one missing. The holder exposes the expand/collapse button, its icon
 * and container, the text view and its layout. getRoot returns whatever view was bound, typed only
 * as View.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;
import com.calrovo.galvovan.common.ui.view.NonScrollableEllipsisLinkTextView;

import ditto.DittoButton;

public final class ViewExpandableTextviewBinding implements ViewBinding {
  /**
   * Typed as plain View because inflate binds the parent, which can be any ViewGroup, so no cast
   * is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DittoButton expandCollapse;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final LinearLayout expandCollapseLl;

  @NonNull
  public final NonScrollableEllipsisLinkTextView expandableText;

  @NonNull
  public final ConstraintLayout expandableTextLayout;

  private ViewExpandableTextviewBinding(@NonNull View rootView,
      @NonNull DittoButton expandCollapse, @NonNull ImageView expandCollapseIcon,
      @NonNull LinearLayout expandCollapseLl,
      @NonNull NonScrollableEllipsisLinkTextView expandableText,
      @NonNull ConstraintLayout expandableTextLayout) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandCollapseIcon = expandCollapseIcon;
    this.expandCollapseLl = expandCollapseLl;
    this.expandableText = expandableText;
    this.expandableTextLayout = expandableTextLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the two-argument inflate with a non-null parent always attaches the new
   * content to parent, and the binding's root is parent itself rather than a new view.
   */
  @NonNull
  public static ViewExpandableTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_expandable_textview, parent);
    // Binding parent rather than the inflated view means every lookup searches all of parent's
    // children, not only the ones just added.
    return bind(parent);
  }

  @NonNull
  public static ViewExpandableTextviewBinding bind(@NonNull View rootView) {
    // Ids are checked one at a time; the first missing one throws at once with its resource name,
    // and later ids are not checked.
    int id = R.id.expand_collapse;
    DittoButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
    if (expandCollapse == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.expand_collapse_icon;
    ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
    if (expandCollapseIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.expand_collapse_ll;
    LinearLayout expandCollapseLl = ViewBindings.findChildViewById(rootView, id);
    if (expandCollapseLl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.expandable_text;
    NonScrollableEllipsisLinkTextView expandableText = ViewBindings.findChildViewById(rootView, id);
    if (expandableText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.expandable_text_layout;
    ConstraintLayout expandableTextLayout = ViewBindings.findChildViewById(rootView, id);
    if (expandableTextLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewExpandableTextviewBinding(rootView, expandCollapse, expandCollapseIcon,
        expandCollapseLl, expandableText, expandableTextLayout);
  }
}
