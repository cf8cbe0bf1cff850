/*
 * Binds the gift card success page: the back to rewards button, divider, recycler view and
 * congratulation and rewards texts under a NestedScrollView root. The inflate overloads hand the
 * layout root to bind. bind looks up five ids in order and uses the root itself as
 * orderSuccessPageScrollView. It stops at the first missing id and throws with that id's name.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentGiftCardSuccessPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DittoButton backToRewardsButton;

  @NonNull
  public final View divider;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot() are the same object.
   */
  @NonNull
  public final NestedScrollView orderSuccessPageScrollView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final DittoTextView tvCongratsMessage;

  @NonNull
  public final DittoTextView tvRewardsMessage;

  private FragmentGiftCardSuccessPageBinding(@NonNull NestedScrollView rootView,
      @NonNull DittoButton backToRewardsButton, @NonNull View divider,
      @NonNull NestedScrollView orderSuccessPageScrollView, @NonNull RecyclerView recycleView,
      @NonNull DittoTextView tvCongratsMessage, @NonNull DittoTextView tvRewardsMessage) {
    this.rootView = rootView;
    this.backToRewardsButton = backToRewardsButton;
    this.divider = divider;
    this.orderSuccessPageScrollView = orderSuccessPageScrollView;
    this.recycleView = recycleView;
    this.tvCongratsMessage = tvCongratsMessage;
    this.tvRewardsMessage = tvRewardsMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardSuccessPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardSuccessPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives this layout's root. A true attachToParent adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_card_success_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCardSuccessPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out with id still set to the id searched. For example, if divider is
    // missing, the recycler view and both texts are never checked.
    missingId: {
      id = R.id.back_to_rewards_button;
      DittoButton backToRewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (backToRewardsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; a plain ScrollView root throws ClassCastException
      // here.
      NestedScrollView orderSuccessPageScrollView = (NestedScrollView) rootView;

      // The lookup uses the id name recycleView exactly as written, so it must match the layout's
      // id.
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_congrats_message;
      DittoTextView tvCongratsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratsMessage == null) {
        break missingId;
      }

      id = R.id.tv_rewards_message;
      DittoTextView tvRewardsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsMessage == null) {
        break missingId;
      }

      return new FragmentGiftCardSuccessPageBinding((NestedScrollView) rootView,
          backToRewardsButton, divider, orderSuccessPageScrollView, recycleView, tvCongratsMessage,
          tvRewardsMessage);
    }
    // Names the last id tried, in full resource form, in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
