/*
 * Binds the claim success layout, a ConstraintLayout root holding two text views, a button and a
 * divider. The inflate overloads delegate to bind, which checks the four children in order and
 * throws naming the first absent one, or else hands them all to the private constructor.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.auctions.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentAuctionsClaimSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView auctionClaimSuccessSubtitle;

  @NonNull
  public final DittoTextView auctionClaimSuccessTitle;

  @NonNull
  public final DittoButton primaryButton;

  @NonNull
  public final View toolbarDivider;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private FragmentAuctionsClaimSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView auctionClaimSuccessSubtitle,
      @NonNull DittoTextView auctionClaimSuccessTitle, @NonNull DittoButton primaryButton,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.auctionClaimSuccessSubtitle = auctionClaimSuccessSubtitle;
    this.auctionClaimSuccessTitle = auctionClaimSuccessTitle;
    this.primaryButton = primaryButton;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsClaimSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is never passed to the inflater as the attach target. When attachToParent is true
   * it is added by hand and must not be null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAuctionsClaimSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auctions_claim_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so the throw below can name whichever child
   * was missing. For example, if only toolbar_divider is absent, the first three succeed and the
   * message names toolbar_divider.
   */
  @NonNull
  public static FragmentAuctionsClaimSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auction_claim_success_subtitle;
      DittoTextView auctionClaimSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionClaimSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.auction_claim_success_title;
      DittoTextView auctionClaimSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionClaimSuccessTitle == null) {
        break missingId;
      }

      id = R.id.primary_button;
      DittoButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root surfaces as ClassCastException
      // only when all children exist.
      return new FragmentAuctionsClaimSuccessBinding((ConstraintLayout) rootView,
          auctionClaimSuccessSubtitle, auctionClaimSuccessTitle, primaryButton, toolbarDivider);
    }
    // Resolving the id to its resource name makes the message readable. The exception stops a
    // holder with a null field from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
