/*
 * Binds the fragment_choice_rewards_success layout's ConstraintLayout root to three required child
 * views: a cart item list, a cart overview and a title text view. Inflating produces the tree, and
 * bind then looks up each view by id. It constructs the binding only when all three are found, and
 * otherwise throws naming the first id it could not find. Instances hold their views in final
 * fields.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;
import com.calrovo.galvovan.choicerewards.presentation.view.CartOverview;

import ditto.DittoTextView;

public final class FragmentChoiceRewardsSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cartItemsRecyclerView;

  @NonNull
  public final CartOverview cartOverview;

  @NonNull
  public final DittoTextView choiceOrderSuccessTitle;

  private FragmentChoiceRewardsSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cartItemsRecyclerView, @NonNull CartOverview cartOverview,
      @NonNull DittoTextView choiceOrderSuccessTitle) {
    this.rootView = rootView;
    this.cartItemsRecyclerView = cartItemsRecyclerView;
    this.cartOverview = cartOverview;
    this.choiceOrderSuccessTitle = choiceOrderSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceRewardsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceRewardsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching, then attaches explicitly;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choice_rewards_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceRewardsSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it names the failing view. With
    // cart_overview absent, the recycler view has already been found, the message names
    // cart_overview, and the title is never searched for.
    missingId: {
      id = R.id.cart_items_recycler_view;
      RecyclerView cartItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.cart_overview;
      CartOverview cartOverview = ViewBindings.findChildViewById(rootView, id);
      if (cartOverview == null) {
        break missingId;
      }

      id = R.id.choice_order_success_title;
      DittoTextView choiceOrderSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceOrderSuccessTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentChoiceRewardsSuccessBinding((ConstraintLayout) rootView,
          cartItemsRecyclerView, cartOverview, choiceOrderSuccessTitle);
    }
    // Converts the int id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
