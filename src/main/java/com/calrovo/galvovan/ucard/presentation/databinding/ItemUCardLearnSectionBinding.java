/*
 * Binds the item_u_card_learn_section layout: a ConstraintLayout root holding a body text, a CTA
 * button, a divider line and four numbered title texts. inflate creates the views and delegates to
 * bind. bind resolves all seven ids in a fixed order and returns the binding only when each one is
 * found; otherwise it throws, naming the first missing id.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemUCardLearnSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView body;

  @NonNull
  public final DittoButton ctaButton;

  @NonNull
  public final View dividerLine;

  /**
   * title1 to title4 map one-to-one to the ids title1 to title4. A fifth title would need its own
   * field, constructor parameter and lookup.
   */
  @NonNull
  public final DittoTextView title1;

  @NonNull
  public final DittoTextView title2;

  @NonNull
  public final DittoTextView title3;

  @NonNull
  public final DittoTextView title4;

  /**
   * Parameter order matches the lookup order in bind, so the two must change together when a view
   * is added or removed.
   */
  private ItemUCardLearnSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView body, @NonNull DittoButton ctaButton, @NonNull View dividerLine,
      @NonNull DittoTextView title1, @NonNull DittoTextView title2, @NonNull DittoTextView title3,
      @NonNull DittoTextView title4) {
    this.rootView = rootView;
    this.body = body;
    this.ctaButton = ctaButton;
    this.dividerLine = dividerLine;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only lends layout parameters during inflation; attaching happens through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemUCardLearnSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_learn_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If only title3 is missing, body, cta_button, divider_line, title1 and title2 are found first,
   * title4 is never looked up, and the message names title3.
   */
  @NonNull
  public static ItemUCardLearnSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.body;
      DittoTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta_button;
      DittoButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.title1;
      DittoTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      DittoTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      DittoTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      DittoTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemUCardLearnSectionBinding((ConstraintLayout) rootView, body, ctaButton,
          dividerLine, title1, title2, title3, title4);
    }
    // The message carries the package:type/entry name of the id that was held when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
