/*
 * Binds the overview banner, a constraint layout with coin and gift card balance texts, their
 * icons and a title text, to typed references. inflate produces the view and hands it to bind.
 * bind finds the five children in a fixed order and builds the binding only when every one is
 * found; otherwise it throws with the first missing id.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoTextView;

public final class LayoutYourOverviewBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView coinsBalanceTv;

  @NonNull
  public final ImageView coinsIcon;

  @NonNull
  public final DittoTextView giftcardBalanceTv;

  @NonNull
  public final ImageView giftcardIcon;

  /**
   * The root layout itself, shared with rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout yourOverviewLayout;

  @NonNull
  public final DittoTextView yourOverviewTv;

  private LayoutYourOverviewBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView coinsBalanceTv, @NonNull ImageView coinsIcon,
      @NonNull DittoTextView giftcardBalanceTv, @NonNull ImageView giftcardIcon,
      @NonNull ConstraintLayout yourOverviewLayout, @NonNull DittoTextView yourOverviewTv) {
    this.rootView = rootView;
    this.coinsBalanceTv = coinsBalanceTv;
    this.coinsIcon = coinsIcon;
    this.giftcardBalanceTv = giftcardBalanceTv;
    this.giftcardIcon = giftcardIcon;
    this.yourOverviewLayout = yourOverviewLayout;
    this.yourOverviewTv = yourOverviewTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYourOverviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent's layout params still apply; attaching happens once below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_your_overview_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYourOverviewBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: with coins_icon and your_overview_tv both absent, the
      // exception names coins_icon because its check comes first.
      id = R.id.coins_balance_tv;
      DittoTextView coinsBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalanceTv == null) {
        break missingId;
      }

      id = R.id.coins_icon;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.giftcard_balance_tv;
      DittoTextView giftcardBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (giftcardBalanceTv == null) {
        break missingId;
      }

      id = R.id.giftcard_icon;
      ImageView giftcardIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftcardIcon == null) {
        break missingId;
      }

      // Obtained by cast since a descendant search never returns the root; a root of another type
      // throws ClassCastException here, after the four lookups above.
      ConstraintLayout yourOverviewLayout = (ConstraintLayout) rootView;

      id = R.id.your_overview_tv;
      DittoTextView yourOverviewTv = ViewBindings.findChildViewById(rootView, id);
      if (yourOverviewTv == null) {
        break missingId;
      }

      return new LayoutYourOverviewBannerBinding((ConstraintLayout) rootView, coinsBalanceTv,
          coinsIcon, giftcardBalanceTv, giftcardIcon, yourOverviewLayout, yourOverviewTv);
    }
    // The full resource name for id, looked up only on failure, keeps the message readable for
    // whichever check broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
