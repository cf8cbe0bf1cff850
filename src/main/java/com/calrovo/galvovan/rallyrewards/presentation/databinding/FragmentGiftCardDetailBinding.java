/*
 * Holds typed references to every view of the gift card detail screen, so callers can reach the
 * amount picker, error texts, terms sections and continue button without repeated id lookups. Both
 * inflate overloads inflate R.layout.fragment_gift_card_detail and pass the resulting root to
 * bind. bind resolves each child id and only then calls the private constructor, so every public
 * field is set once and is non-null. The root ScrollView is returned by getRoot() and is also
 * stored as giftCardDetailScrollView. A layout lacking any listed id makes bind throw instead of
 * returning a partial binding.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.accessibility.TextViewWithAccessibleLinks;
import com.calrovo.galvovan.rallyrewards.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.AccessibleAppCompatSpinner;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentGiftCardDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DittoTextView amount;

  @NonNull
  public final ConstraintLayout amountPickerLayout;

  @NonNull
  public final DittoButton continueButton;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoTextView emptyAmountErrorMessage;

  @NonNull
  public final DittoTextView errorMessage;

  /**
   * Not found by id: bind stores the root view itself here, so this field equals getRoot().
   */
  @NonNull
  public final ScrollView giftCardDetailScrollView;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final View lowerLine;

  @NonNull
  public final DittoTextView rallyRewardsBodyDescription;

  @NonNull
  public final TextViewWithAccessibleLinks rallyRewardsBodyTc;

  @NonNull
  public final ConstraintLayout rallyRewardsTermsConditions;

  @NonNull
  public final DittoTextView rallyRewardsTitle;

  /**
   * Assigned from a generic lookup, so if the layout declares another view type under
   * select_amount_spinner, bind fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final AccessibleAppCompatSpinner selectAmountSpinner;

  @NonNull
  public final DittoTextView titleGiftCard;

  @NonNull
  public final View upperLine;

  @NonNull
  public final TextViewWithAccessibleLinks vendorBody;

  @NonNull
  public final DittoTextView vendorTitle;

  @NonNull
  public final ConstraintLayout vendorsTermsConditions;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null; each argument is stored unchanged in its matching field.
   */
  private FragmentGiftCardDetailBinding(@NonNull ScrollView rootView,
      @NonNull DittoTextView amount, @NonNull ConstraintLayout amountPickerLayout,
      @NonNull DittoButton continueButton, @NonNull View divider,
      @NonNull DittoTextView emptyAmountErrorMessage, @NonNull DittoTextView errorMessage,
      @NonNull ScrollView giftCardDetailScrollView, @NonNull ImageView giftCardImage,
      @NonNull View lowerLine, @NonNull DittoTextView rallyRewardsBodyDescription,
      @NonNull TextViewWithAccessibleLinks rallyRewardsBodyTc,
      @NonNull ConstraintLayout rallyRewardsTermsConditions,
      @NonNull DittoTextView rallyRewardsTitle,
      @NonNull AccessibleAppCompatSpinner selectAmountSpinner,
      @NonNull DittoTextView titleGiftCard, @NonNull View upperLine,
      @NonNull TextViewWithAccessibleLinks vendorBody, @NonNull DittoTextView vendorTitle,
      @NonNull ConstraintLayout vendorsTermsConditions) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountPickerLayout = amountPickerLayout;
    this.continueButton = continueButton;
    this.divider = divider;
    this.emptyAmountErrorMessage = emptyAmountErrorMessage;
    this.errorMessage = errorMessage;
    this.giftCardDetailScrollView = giftCardDetailScrollView;
    this.giftCardImage = giftCardImage;
    this.lowerLine = lowerLine;
    this.rallyRewardsBodyDescription = rallyRewardsBodyDescription;
    this.rallyRewardsBodyTc = rallyRewardsBodyTc;
    this.rallyRewardsTermsConditions = rallyRewardsTermsConditions;
    this.rallyRewardsTitle = rallyRewardsTitle;
    this.selectAmountSpinner = selectAmountSpinner;
    this.titleGiftCard = titleGiftCard;
    this.upperLine = upperLine;
    this.vendorBody = vendorBody;
    this.vendorTitle = vendorTitle;
    this.vendorsTermsConditions = vendorsTermsConditions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout params and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards. The inflater can still
   * use parent for layout params, and bind receives the layout's own root rather than the parent.
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only on one from inflate. rootView must be a
   * ScrollView because it is cast to that type twice.
   */
  @NonNull
  public static FragmentGiftCardDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched, and the code after the block reports it. Reaching the return inside means every
    // lookup succeeded. Lookups run in field order, so if amount and divider are both missing,
    // only amount is named.
    missingId: {
      id = R.id.amount;
      DittoTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_picker_layout;
      ConstraintLayout amountPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountPickerLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      DittoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_amount_error_message;
      DittoTextView emptyAmountErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyAmountErrorMessage == null) {
        break missingId;
      }

      id = R.id.error_message;
      DittoTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // A cast, not a lookup: the root is the scroll view, so a root of another type throws
      // ClassCastException here before the later ids are checked.
      ScrollView giftCardDetailScrollView = (ScrollView) rootView;

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.lower_line;
      View lowerLine = ViewBindings.findChildViewById(rootView, id);
      if (lowerLine == null) {
        break missingId;
      }

      id = R.id.rally_rewards_body_description;
      DittoTextView rallyRewardsBodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsBodyDescription == null) {
        break missingId;
      }

      id = R.id.rally_rewards_body_tc;
      TextViewWithAccessibleLinks rallyRewardsBodyTc = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsBodyTc == null) {
        break missingId;
      }

      id = R.id.rally_rewards_terms_conditions;
      ConstraintLayout rallyRewardsTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsTermsConditions == null) {
        break missingId;
      }

      id = R.id.rally_rewards_title;
      DittoTextView rallyRewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsTitle == null) {
        break missingId;
      }

      id = R.id.select_amount_spinner;
      AccessibleAppCompatSpinner selectAmountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectAmountSpinner == null) {
        break missingId;
      }

      id = R.id.title_gift_card;
      DittoTextView titleGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (titleGiftCard == null) {
        break missingId;
      }

      id = R.id.upper_line;
      View upperLine = ViewBindings.findChildViewById(rootView, id);
      if (upperLine == null) {
        break missingId;
      }

      id = R.id.vendor_body;
      TextViewWithAccessibleLinks vendorBody = ViewBindings.findChildViewById(rootView, id);
      if (vendorBody == null) {
        break missingId;
      }

      id = R.id.vendor_title;
      DittoTextView vendorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vendorTitle == null) {
        break missingId;
      }

      id = R.id.vendors_terms_conditions;
      ConstraintLayout vendorsTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (vendorsTermsConditions == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so the same object is passed twice.
      return new FragmentGiftCardDetailBinding((ScrollView) rootView, amount, amountPickerLayout,
          continueButton, divider, emptyAmountErrorMessage, errorMessage, giftCardDetailScrollView,
          giftCardImage, lowerLine, rallyRewardsBodyDescription, rallyRewardsBodyTc,
          rallyRewardsTermsConditions, rallyRewardsTitle, selectAmountSpinner, titleGiftCard,
          upperLine, vendorBody, vendorTitle, vendorsTermsConditions);
    }
    // getResourceName turns the last id tried into its full package:type/entry name; for example,
    // when vendor_title is absent the message ends in id/vendor_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required view that is absent; bind never returns a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
