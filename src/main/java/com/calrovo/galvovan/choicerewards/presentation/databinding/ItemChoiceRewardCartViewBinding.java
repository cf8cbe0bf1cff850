/*
 * Binds one entry of the reward cart layout, giving typed access to its summary, address,
 * disclaimer and action views, plus the ConstraintLayout sections that group them. inflate creates
 * the tree from R.layout.item_choice_reward_cart_view, attaches it to a parent if asked, and
 * delegates to bind. bind checks thirteen child ids in a fixed order and stops at the first
 * missing one, throwing with its resource name. Otherwise it returns a binding whose root is the
 * same object it was given. A layout variant that drops any of these views fails at bind time, not
 * when the view is first used.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemChoiceRewardCartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView cartItemAddressInfo;

  @NonNull
  public final DittoTextView cartItemAmount;

  @NonNull
  public final ConstraintLayout cartItemContent;

  /**
   * Both disclaimer lines are required by bind, so a layout with only one of them would fail to
   * bind.
   */
  @NonNull
  public final DittoTextView cartItemDisclaimer1;

  @NonNull
  public final DittoTextView cartItemDisclaimer2;

  @NonNull
  public final ConstraintLayout cartItemDisclaimerSection;

  @NonNull
  public final DittoTextView cartItemEditAddress;

  /**
   * The edit and remove actions are separate DittoButtons; no listeners are set here, so callers
   * must wire both.
   */
  @NonNull
  public final DittoButton cartItemEditCta;

  @NonNull
  public final ImageView cartItemImage;

  @NonNull
  public final DittoButton cartItemRemoveCta;

  @NonNull
  public final ConstraintLayout cartItemSummary;

  @NonNull
  public final DittoTextView cartItemTitle;

  @NonNull
  public final View dividerLine;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemChoiceRewardCartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView cartItemAddressInfo, @NonNull DittoTextView cartItemAmount,
      @NonNull ConstraintLayout cartItemContent, @NonNull DittoTextView cartItemDisclaimer1,
      @NonNull DittoTextView cartItemDisclaimer2,
      @NonNull ConstraintLayout cartItemDisclaimerSection,
      @NonNull DittoTextView cartItemEditAddress, @NonNull DittoButton cartItemEditCta,
      @NonNull ImageView cartItemImage, @NonNull DittoButton cartItemRemoveCta,
      @NonNull ConstraintLayout cartItemSummary, @NonNull DittoTextView cartItemTitle,
      @NonNull View dividerLine) {
    this.rootView = rootView;
    this.cartItemAddressInfo = cartItemAddressInfo;
    this.cartItemAmount = cartItemAmount;
    this.cartItemContent = cartItemContent;
    this.cartItemDisclaimer1 = cartItemDisclaimer1;
    this.cartItemDisclaimer2 = cartItemDisclaimer2;
    this.cartItemDisclaimerSection = cartItemDisclaimerSection;
    this.cartItemEditAddress = cartItemEditAddress;
    this.cartItemEditCta = cartItemEditCta;
    this.cartItemImage = cartItemImage;
    this.cartItemRemoveCta = cartItemRemoveCta;
    this.cartItemSummary = cartItemSummary;
    this.cartItemTitle = cartItemTitle;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceRewardCartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout parameters without the inflater
    // attaching the root; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_choice_reward_cart_view, parent, false);
    // When this is true, parent must be non-null, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceRewardCartViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out here to the throw after the block; the return inside runs
    // only if all thirteen lookups succeed.
    missingId: {
      // Lookups stop at the first miss. If cart_item_remove_cta is absent, nine lookups have
      // already succeeded, id holds R.id.cart_item_remove_cta on exit, and summary, title and
      // divider_line are never searched.
      id = R.id.cart_item_address_info;
      DittoTextView cartItemAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (cartItemAddressInfo == null) {
        break missingId;
      }

      id = R.id.cart_item_amount;
      DittoTextView cartItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (cartItemAmount == null) {
        break missingId;
      }

      id = R.id.cart_item_content;
      // findChildViewById searches each child's whole subtree, so views nested inside sections
      // such as cart_item_content or cart_item_summary are still found from the root.
      ConstraintLayout cartItemContent = ViewBindings.findChildViewById(rootView, id);
      if (cartItemContent == null) {
        break missingId;
      }

      id = R.id.cart_item_disclaimer_1;
      DittoTextView cartItemDisclaimer1 = ViewBindings.findChildViewById(rootView, id);
      if (cartItemDisclaimer1 == null) {
        break missingId;
      }

      id = R.id.cart_item_disclaimer_2;
      DittoTextView cartItemDisclaimer2 = ViewBindings.findChildViewById(rootView, id);
      if (cartItemDisclaimer2 == null) {
        break missingId;
      }

      id = R.id.cart_item_disclaimer_section;
      ConstraintLayout cartItemDisclaimerSection = ViewBindings.findChildViewById(rootView, id);
      if (cartItemDisclaimerSection == null) {
        break missingId;
      }

      id = R.id.cart_item_edit_address;
      DittoTextView cartItemEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (cartItemEditAddress == null) {
        break missingId;
      }

      id = R.id.cart_item_edit_cta;
      // A view under this id that is not a DittoButton throws ClassCastException on assignment
      // instead of reaching the missing-view message.
      DittoButton cartItemEditCta = ViewBindings.findChildViewById(rootView, id);
      if (cartItemEditCta == null) {
        break missingId;
      }

      id = R.id.cart_item_image;
      ImageView cartItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cartItemImage == null) {
        break missingId;
      }

      id = R.id.cart_item_remove_cta;
      DittoButton cartItemRemoveCta = ViewBindings.findChildViewById(rootView, id);
      if (cartItemRemoveCta == null) {
        break missingId;
      }

      id = R.id.cart_item_summary;
      ConstraintLayout cartItemSummary = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSummary == null) {
        break missingId;
      }

      id = R.id.cart_item_title;
      DittoTextView cartItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartItemTitle == null) {
        break missingId;
      }

      // Checked last; only after it is found can the binding be built.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ItemChoiceRewardCartViewBinding((ConstraintLayout) rootView, cartItemAddressInfo,
          cartItemAmount, cartItemContent, cartItemDisclaimer1, cartItemDisclaimer2,
          cartItemDisclaimerSection, cartItemEditAddress, cartItemEditCta, cartItemImage,
          cartItemRemoveCta, cartItemSummary, cartItemTitle, dividerLine);
    }
    // id still holds the id whose lookup returned null; getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
