/*
 * Binds the item_u_card_benefit_renew_rewards card layout to typed fields. inflate creates the
 * view tree, and bind resolves fourteen child views by id and wraps them together with the
 * CardView root. By name, the fields split into an in-progress set and a not-started set, each
 * with its own Group, CTA button and divider, plus a shared title, icon and balance layout. bind
 * stops at the first id it cannot find and throws with that id's resource name, so a binding
 * exists only when every field is non-null.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemUCardBenefitRenewRewardsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, typed as CardView because bind casts the inflated
   * root to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout availableBalanceLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DittoTextView inProgressAvailableBalance;

  @NonNull
  public final DittoTextView inProgressAvailableBalanceLabel;

  @NonNull
  public final DittoButton inProgressCtaButton;

  @NonNull
  public final View inProgressDivider1;

  @NonNull
  public final View inProgressDivider2;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view the layout lists as a
   * member, so one call can show or hide several views at once. Which views are members is set by
   * the layout, not here.
   */
  @NonNull
  public final Group inProgressGroup;

  @NonNull
  public final DittoButton notStartedCtaButton;

  @NonNull
  public final DittoTextView notStartedDescriptionB;

  @NonNull
  public final View notStartedDivider;

  /**
   * Works the same way as inProgressGroup, for its own member views.
   */
  @NonNull
  public final Group notStartedGroup;

  @NonNull
  public final ConstraintLayout notStartedLayout;

  @NonNull
  public final DittoTextView title;

  /**
   * Takes the views in the same order bind finds them. It does no checks of its own and relies on
   * bind having rejected nulls, so a new view needs a field, a parameter and a lookup, all kept in
   * step.
   */
  private ItemUCardBenefitRenewRewardsBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout availableBalanceLayout, @NonNull ImageView icon,
      @NonNull DittoTextView inProgressAvailableBalance,
      @NonNull DittoTextView inProgressAvailableBalanceLabel,
      @NonNull DittoButton inProgressCtaButton, @NonNull View inProgressDivider1,
      @NonNull View inProgressDivider2, @NonNull Group inProgressGroup,
      @NonNull DittoButton notStartedCtaButton, @NonNull DittoTextView notStartedDescriptionB,
      @NonNull View notStartedDivider, @NonNull Group notStartedGroup,
      @NonNull ConstraintLayout notStartedLayout, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.availableBalanceLayout = availableBalanceLayout;
    this.icon = icon;
    this.inProgressAvailableBalance = inProgressAvailableBalance;
    this.inProgressAvailableBalanceLabel = inProgressAvailableBalanceLabel;
    this.inProgressCtaButton = inProgressCtaButton;
    this.inProgressDivider1 = inProgressDivider1;
    this.inProgressDivider2 = inProgressDivider2;
    this.inProgressGroup = inProgressGroup;
    this.notStartedCtaButton = notStartedCtaButton;
    this.notStartedDescriptionB = notStartedDescriptionB;
    this.notStartedDivider = notStartedDivider;
    this.notStartedGroup = notStartedGroup;
    this.notStartedLayout = notStartedLayout;
    this.title = title;
  }

  /**
   * Covariant override, so callers get the CardView root without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The root is always inflated unattached and added by hand. With attachToParent true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemUCardBenefitRenewRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_benefit_renew_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in a fixed order and stops at the first miss. For example, if in_progress_group
   * is absent, the seven lookups before it succeed, the six after it never run, and the exception
   * names in_progress_group.
   */
  @NonNull
  public static ItemUCardBenefitRenewRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw below, carrying the id of the lookup that failed.
    missingId: {
      id = R.id.available_balance_layout;
      ConstraintLayout availableBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableBalanceLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.in_progress_available_balance;
      DittoTextView inProgressAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (inProgressAvailableBalance == null) {
        break missingId;
      }

      id = R.id.in_progress_available_balance_label;
      DittoTextView inProgressAvailableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (inProgressAvailableBalanceLabel == null) {
        break missingId;
      }

      id = R.id.in_progress_cta_button;
      DittoButton inProgressCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (inProgressCtaButton == null) {
        break missingId;
      }

      id = R.id.in_progress_divider_1;
      View inProgressDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (inProgressDivider1 == null) {
        break missingId;
      }

      id = R.id.in_progress_divider_2;
      View inProgressDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (inProgressDivider2 == null) {
        break missingId;
      }

      id = R.id.in_progress_group;
      Group inProgressGroup = ViewBindings.findChildViewById(rootView, id);
      if (inProgressGroup == null) {
        break missingId;
      }

      id = R.id.not_started_cta_button;
      DittoButton notStartedCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (notStartedCtaButton == null) {
        break missingId;
      }

      id = R.id.not_started_description_b;
      DittoTextView notStartedDescriptionB = ViewBindings.findChildViewById(rootView, id);
      if (notStartedDescriptionB == null) {
        break missingId;
      }

      id = R.id.not_started_divider;
      View notStartedDivider = ViewBindings.findChildViewById(rootView, id);
      if (notStartedDivider == null) {
        break missingId;
      }

      id = R.id.not_started_group;
      Group notStartedGroup = ViewBindings.findChildViewById(rootView, id);
      if (notStartedGroup == null) {
        break missingId;
      }

      id = R.id.not_started_layout;
      ConstraintLayout notStartedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notStartedLayout == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups are non-null. The cast throws ClassCastException if
      // the layout's root is some other view type.
      return new ItemUCardBenefitRenewRewardsBinding((CardView) rootView, availableBalanceLayout,
          icon, inProgressAvailableBalance, inProgressAvailableBalanceLabel, inProgressCtaButton,
          inProgressDivider1, inProgressDivider2, inProgressGroup, notStartedCtaButton,
          notStartedDescriptionB, notStartedDivider, notStartedGroup, notStartedLayout, title);
    }
    // Turns the id held at the moment of the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
