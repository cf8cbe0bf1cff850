/*
 * Ties the views of the fragment_choice_rewards_order layout to typed fields, so callers reach
 * them without doing their own lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind finds each of the eleven required views by id under that root and passes
 * them, with the root, to the private constructor. It stops at the first id it cannot find and
 * throws, so an instance exists only when every field holds a view. All fields are final, so an
 * instance keeps the views it was built with.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;
import com.calrovo.galvovan.choicerewards.presentation.view.CartOverview;
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentChoiceRewardsOrderBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as a ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cartItemsRecyclerView;

  @NonNull
  public final CartOverview cartOverview;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final DittoButton emptyCartCta;

  @NonNull
  public final DittoTextView emptyCartDescription;

  @NonNull
  public final DittoTextView emptyCartTitle;

  @NonNull
  public final LinearLayout emptyCartView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout errorMessageLayout;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final YourOverviewBanner yourOverviewBanner;

  /**
   * Private, so bind is the only way to get an instance; it receives views that were already
   * checked to be non-null and only stores them.
   */
  private FragmentChoiceRewardsOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cartItemsRecyclerView, @NonNull CartOverview cartOverview,
      @NonNull View dividerLine, @NonNull DittoButton emptyCartCta,
      @NonNull DittoTextView emptyCartDescription, @NonNull DittoTextView emptyCartTitle,
      @NonNull LinearLayout emptyCartView, @NonNull TextView errorMessage,
      @NonNull ConstraintLayout errorMessageLayout, @NonNull ImageView warningImage,
      @NonNull YourOverviewBanner yourOverviewBanner) {
    this.rootView = rootView;
    this.cartItemsRecyclerView = cartItemsRecyclerView;
    this.cartOverview = cartOverview;
    this.dividerLine = dividerLine;
    this.emptyCartCta = emptyCartCta;
    this.emptyCartDescription = emptyCartDescription;
    this.emptyCartTitle = emptyCartTitle;
    this.emptyCartView = emptyCartView;
    this.errorMessage = errorMessage;
    this.errorMessageLayout = errorMessageLayout;
    this.warningImage = warningImage;
    this.yourOverviewBanner = yourOverviewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout attributes against and
   * attaches nothing, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentChoiceRewardsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent still goes to the inflater so the root gets layout params suited to it, but
   * attaching is done here afterwards with addView instead of by the inflater. When attachToParent
   * is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentChoiceRewardsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choice_rewards_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at construction throws ClassCastException;
   * every lookup searches beneath this root.
   */
  @NonNull
  public static FragmentChoiceRewardsOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that failed.
    // For example, if cart_overview is absent, id holds R.id.cart_overview, and the recycler view
    // looked up before it has already been found.
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first in this
      // order is reported.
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

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.empty_cart_cta;
      DittoButton emptyCartCta = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartCta == null) {
        break missingId;
      }

      id = R.id.empty_cart_description;
      DittoTextView emptyCartDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartDescription == null) {
        break missingId;
      }

      id = R.id.empty_cart_title;
      DittoTextView emptyCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartTitle == null) {
        break missingId;
      }

      id = R.id.empty_cart_view;
      LinearLayout emptyCartView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartView == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_layout;
      ConstraintLayout errorMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageLayout == null) {
        break missingId;
      }

      id = R.id.warning_image;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.your_overview_banner;
      YourOverviewBanner yourOverviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (yourOverviewBanner == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned a view.
      return new FragmentChoiceRewardsOrderBinding((ConstraintLayout) rootView,
          cartItemsRecyclerView, cartOverview, dividerLine, emptyCartCta, emptyCartDescription,
          emptyCartTitle, emptyCartView, errorMessage, errorMessageLayout, warningImage,
          yourOverviewBanner);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended to the message; when only warning_image is absent, for instance, the
    // message ends in id/warning_image.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
