/*
 * Wraps the item_support_contact layout, a ConstraintLayout holding a header and sub-header, two
 * DittoButtons, three more text views and a Group, in one object. inflate builds the layout and
 * passes its root to bind, or callers use bind directly on an existing root. bind looks up the
 * eight children in a fixed order and stops at the first that is missing. It then throws a
 * NullPointerException carrying that view's resource name, so a binding that is returned has every
 * field set.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class ItemSupportContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together.
   * Which views it covers is set in the layout, not here.
   */
  @NonNull
  public final Group nonUcardViews;

  @NonNull
  public final DittoTextView supportContactHeader;

  @NonNull
  public final DittoButton supportContactPhoneButton;

  @NonNull
  public final DittoButton supportContactPhoneTtyButton;

  @NonNull
  public final DittoTextView supportContactSubHeader;

  @NonNull
  public final DittoTextView supportContactUcardText;

  @NonNull
  public final DittoTextView supportContactWorkingHourText;

  @NonNull
  public final DittoTextView ttyText;

  /**
   * Private, so only bind creates instances. Arguments arrive in field order and are stored
   * without further checks, because bind has already rejected nulls.
   */
  private ItemSupportContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group nonUcardViews, @NonNull DittoTextView supportContactHeader,
      @NonNull DittoButton supportContactPhoneButton,
      @NonNull DittoButton supportContactPhoneTtyButton,
      @NonNull DittoTextView supportContactSubHeader,
      @NonNull DittoTextView supportContactUcardText,
      @NonNull DittoTextView supportContactWorkingHourText, @NonNull DittoTextView ttyText) {
    this.rootView = rootView;
    this.nonUcardViews = nonUcardViews;
    this.supportContactHeader = supportContactHeader;
    this.supportContactPhoneButton = supportContactPhoneButton;
    this.supportContactPhoneTtyButton = supportContactPhoneTtyButton;
    this.supportContactSubHeader = supportContactSubHeader;
    this.supportContactUcardText = supportContactUcardText;
    this.supportContactWorkingHourText = supportContactWorkingHourText;
    this.ttyText = ttyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; false here avoids adding it
    // before the caller asks.
    View root = inflater.inflate(R.layout.item_support_contact, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break from any of the eight checks leaves the failing
    // id for the message below. Lookups run in the order written. If both phone buttons were
    // missing, only R.id.support_contact_phone_button would be reported, because checking stops
    // there.
    missingId: {
      id = R.id.non_ucard_views;
      // A Group is itself a View in the hierarchy, so the same child search that finds the text
      // views finds it by id.
      Group nonUcardViews = ViewBindings.findChildViewById(rootView, id);
      if (nonUcardViews == null) {
        break missingId;
      }

      id = R.id.support_contact_header;
      DittoTextView supportContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportContactHeader == null) {
        break missingId;
      }

      id = R.id.support_contact_phone_button;
      DittoButton supportContactPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (supportContactPhoneButton == null) {
        break missingId;
      }

      id = R.id.support_contact_phone_tty_button;
      DittoButton supportContactPhoneTtyButton = ViewBindings.findChildViewById(rootView, id);
      if (supportContactPhoneTtyButton == null) {
        break missingId;
      }

      id = R.id.support_contact_sub_header;
      DittoTextView supportContactSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportContactSubHeader == null) {
        break missingId;
      }

      id = R.id.support_contact_ucard_text;
      DittoTextView supportContactUcardText = ViewBindings.findChildViewById(rootView, id);
      if (supportContactUcardText == null) {
        break missingId;
      }

      id = R.id.support_contact_working_hour_text;
      DittoTextView supportContactWorkingHourText = ViewBindings.findChildViewById(rootView, id);
      if (supportContactWorkingHourText == null) {
        break missingId;
      }

      id = R.id.tty_text;
      DittoTextView ttyText = ViewBindings.findChildViewById(rootView, id);
      if (ttyText == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new ItemSupportContactBinding((ConstraintLayout) rootView, nonUcardViews,
          supportContactHeader, supportContactPhoneButton, supportContactPhoneTtyButton,
          supportContactSubHeader, supportContactUcardText, supportContactWorkingHourText, ttyText);
    }
    // Resolves the failing id to its resource name for the message; the failure is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
