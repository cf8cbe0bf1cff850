/*
 * Gives the gift card order summary screen typed access to its add card, cancel order and place
 * order buttons, the total label, info text, card icon and recycler view. Either inflate overload
 * inflates R.layout.fragment_gift_card_order_summary and passes the layout's own root to bind.
 * bind looks up twelve child ids, uses the root itself as orderSummaryScrollView, and only then
 * builds the binding. A missing id ends bind with a NullPointerException naming it, so a returned
 * binding never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentGiftCardOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoButton orderSummaryAddCard;

  @NonNull
  public final DittoButton orderSummaryCancelOrder;

  @NonNull
  public final DittoTextView orderSummaryGiftAmountDesc;

  @NonNull
  public final ImageView orderSummaryGiftCardIcon;

  @NonNull
  public final DittoTextView orderSummaryInfoText;

  @NonNull
  public final ConstraintLayout orderSummaryLayout;

  @NonNull
  public final DittoButton orderSummaryPlaceOrder;

  @NonNull
  public final RecyclerView orderSummaryRecyclerView;

  /**
   * Set from the root itself rather than from an id lookup.
   */
  @NonNull
  public final ScrollView orderSummaryScrollView;

  @NonNull
  public final DittoTextView orderSummaryTotalLabel;

  @NonNull
  public final ConstraintLayout orderSummaryTotalLabelLayout;

  @NonNull
  public final View titleDivider;

  /**
   * Private so that bind is the only way in, and only after all twelve lookups have succeeded;
   * arguments are stored unchanged.
   */
  private FragmentGiftCardOrderSummaryBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull DittoButton orderSummaryAddCard, @NonNull DittoButton orderSummaryCancelOrder,
      @NonNull DittoTextView orderSummaryGiftAmountDesc,
      @NonNull ImageView orderSummaryGiftCardIcon, @NonNull DittoTextView orderSummaryInfoText,
      @NonNull ConstraintLayout orderSummaryLayout, @NonNull DittoButton orderSummaryPlaceOrder,
      @NonNull RecyclerView orderSummaryRecyclerView, @NonNull ScrollView orderSummaryScrollView,
      @NonNull DittoTextView orderSummaryTotalLabel,
      @NonNull ConstraintLayout orderSummaryTotalLabelLayout, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.orderSummaryAddCard = orderSummaryAddCard;
    this.orderSummaryCancelOrder = orderSummaryCancelOrder;
    this.orderSummaryGiftAmountDesc = orderSummaryGiftAmountDesc;
    this.orderSummaryGiftCardIcon = orderSummaryGiftCardIcon;
    this.orderSummaryInfoText = orderSummaryInfoText;
    this.orderSummaryLayout = orderSummaryLayout;
    this.orderSummaryPlaceOrder = orderSummaryPlaceOrder;
    this.orderSummaryRecyclerView = orderSummaryRecyclerView;
    this.orderSummaryScrollView = orderSummaryScrollView;
    this.orderSummaryTotalLabel = orderSummaryTotalLabel;
    this.orderSummaryTotalLabelLayout = orderSummaryTotalLabelLayout;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static FragmentGiftCardOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but never attaches there, so bind always sees the summary
   * layout's root. Attaching happens through addView afterwards, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentGiftCardOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift_card_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView holding all twelve ids; any such tree works, not only one from
   * inflate.
   */
  @NonNull
  public static FragmentGiftCardOrderSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each lookup that returns null breaks out of this block with id unchanged, so the code after
    // the block can name the view. The first missing id in field order wins; for example, if both
    // add_card and title_divider are absent, only add_card is reported.
    missingId: {
      // findChildViewById searches only below rootView, so the divider id, which the other screens
      // here also use, resolves to this layout's view.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.order_summary_add_card;
      DittoButton orderSummaryAddCard = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryAddCard == null) {
        break missingId;
      }

      id = R.id.order_summary_cancel_order;
      DittoButton orderSummaryCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryCancelOrder == null) {
        break missingId;
      }

      id = R.id.order_summary_gift_amount_desc;
      DittoTextView orderSummaryGiftAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryGiftAmountDesc == null) {
        break missingId;
      }

      id = R.id.order_summary_gift_card_icon;
      ImageView orderSummaryGiftCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryGiftCardIcon == null) {
        break missingId;
      }

      id = R.id.order_summary_info_text;
      DittoTextView orderSummaryInfoText = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryInfoText == null) {
        break missingId;
      }

      id = R.id.order_summary_layout;
      ConstraintLayout orderSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryLayout == null) {
        break missingId;
      }

      id = R.id.order_summary_place_order;
      DittoButton orderSummaryPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryPlaceOrder == null) {
        break missingId;
      }

      id = R.id.order_summary_recycler_view;
      RecyclerView orderSummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryRecyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ScrollView throws
      // ClassCastException before total_label is checked.
      ScrollView orderSummaryScrollView = (ScrollView) rootView;

      id = R.id.order_summary_total_label;
      DittoTextView orderSummaryTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryTotalLabel == null) {
        break missingId;
      }

      id = R.id.order_summary_total_label_layout;
      ConstraintLayout orderSummaryTotalLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryTotalLabelLayout == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // rootView is cast once more for the private field, so the root appears twice among the
      // arguments.
      return new FragmentGiftCardOrderSummaryBinding((ScrollView) rootView, divider,
          orderSummaryAddCard, orderSummaryCancelOrder, orderSummaryGiftAmountDesc,
          orderSummaryGiftCardIcon, orderSummaryInfoText, orderSummaryLayout,
          orderSummaryPlaceOrder, orderSummaryRecyclerView, orderSummaryScrollView,
          orderSummaryTotalLabel, orderSummaryTotalLabelLayout, titleDivider);
    }
    // Maps the last id tried to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException rather than returning a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
