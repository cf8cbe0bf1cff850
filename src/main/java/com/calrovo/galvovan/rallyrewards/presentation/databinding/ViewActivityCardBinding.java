/*
 * Holds typed references to the named parts of an activity card whose root is a CardView. It
 * covers twenty child views found by resource ID, plus the root itself, which is exposed through
 * getRoot and again through vacRootLayout. Callers pass an inflated card root to bind, which looks
 * up the children in a fixed order. It stops at the first absent child and throws with that
 * child's resource name; otherwise it builds the binding. All fields are final and set once in the
 * private constructor, so a binding stays tied to the view tree it was built from, and a different
 * card needs a fresh call to bind.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ViewActivityCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets this field and vacRootLayout to the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView activityCardCheckedInIcon;

  @NonNull
  public final RecyclerView activityCardCheckedInProgressRecycler;

  @NonNull
  public final DittoTextView activityCardCheckedInText;

  @NonNull
  public final ConstraintLayout activityCardConstraintLayout;

  @NonNull
  public final DittoTextView activityCardDaysCompletedCount;

  @NonNull
  public final DittoTextView activityCardDaysCompletedText;

  @NonNull
  public final View activityCardDivider;

  @NonNull
  public final DittoTextView activityCardEndDate;

  /**
   * A ConstraintLayout helper rather than a drawn widget, yet bind still requires it under the
   * root and fails without it.
   */
  @NonNull
  public final Guideline activityCardEndGuideline;

  @NonNull
  public final AppCompatImageView activityCardGiftCard;

  /**
   * Also a ConstraintLayout helper; like every field that is looked up by ID, its absence makes
   * bind throw.
   */
  @NonNull
  public final Barrier activityCardHeaderBarrier;

  @NonNull
  public final AppCompatImageView activityCardIcon;

  @NonNull
  public final AppCompatImageView activityCardImage;

  @NonNull
  public final DittoTextView activityCardRURADescription;

  @NonNull
  public final AppCompatImageView activityCardRURADescriptionIcon;

  @NonNull
  public final ConstraintLayout activityCardRewardInfo;

  @NonNull
  public final DittoTextView activityCardRewardValue;

  @NonNull
  public final DittoTextView activityCardTitle;

  @NonNull
  public final AppCompatImageView completedIcon;

  @NonNull
  public final DittoTextView completedText;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final CardView vacRootLayout;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private ViewActivityCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView activityCardCheckedInIcon,
      @NonNull RecyclerView activityCardCheckedInProgressRecycler,
      @NonNull DittoTextView activityCardCheckedInText,
      @NonNull ConstraintLayout activityCardConstraintLayout,
      @NonNull DittoTextView activityCardDaysCompletedCount,
      @NonNull DittoTextView activityCardDaysCompletedText, @NonNull View activityCardDivider,
      @NonNull DittoTextView activityCardEndDate, @NonNull Guideline activityCardEndGuideline,
      @NonNull AppCompatImageView activityCardGiftCard,
      @NonNull Barrier activityCardHeaderBarrier, @NonNull AppCompatImageView activityCardIcon,
      @NonNull AppCompatImageView activityCardImage,
      @NonNull DittoTextView activityCardRURADescription,
      @NonNull AppCompatImageView activityCardRURADescriptionIcon,
      @NonNull ConstraintLayout activityCardRewardInfo,
      @NonNull DittoTextView activityCardRewardValue, @NonNull DittoTextView activityCardTitle,
      @NonNull AppCompatImageView completedIcon, @NonNull DittoTextView completedText,
      @NonNull CardView vacRootLayout) {
    this.rootView = rootView;
    this.activityCardCheckedInIcon = activityCardCheckedInIcon;
    this.activityCardCheckedInProgressRecycler = activityCardCheckedInProgressRecycler;
    this.activityCardCheckedInText = activityCardCheckedInText;
    this.activityCardConstraintLayout = activityCardConstraintLayout;
    this.activityCardDaysCompletedCount = activityCardDaysCompletedCount;
    this.activityCardDaysCompletedText = activityCardDaysCompletedText;
    this.activityCardDivider = activityCardDivider;
    this.activityCardEndDate = activityCardEndDate;
    this.activityCardEndGuideline = activityCardEndGuideline;
    this.activityCardGiftCard = activityCardGiftCard;
    this.activityCardHeaderBarrier = activityCardHeaderBarrier;
    this.activityCardIcon = activityCardIcon;
    this.activityCardImage = activityCardImage;
    this.activityCardRURADescription = activityCardRURADescription;
    this.activityCardRURADescriptionIcon = activityCardRURADescriptionIcon;
    this.activityCardRewardInfo = activityCardRewardInfo;
    this.activityCardRewardValue = activityCardRewardValue;
    this.activityCardTitle = activityCardTitle;
    this.completedIcon = completedIcon;
    this.completedText = completedText;
    this.vacRootLayout = vacRootLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Always the CardView given to bind, narrowed from View so callers get the card type directly.
    return rootView;
  }

  /**
   * Precondition: rootView must be a CardView whose subtree holds all twenty IDs. The lookups run
   * under rootView only, so views with the same IDs elsewhere in the window are not found.
   */
  @NonNull
  public static ViewActivityCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup is still set after the
    // break and can name the missing view.
    int id;
    // Labeled block used for early exit: a failed lookup breaks to the throw below, and only a
    // full run of lookups reaches the return inside.
    missingId: {
      id = R.id.activity_card_checked_in_icon;
      // findChildViewById is generic, so the cast to the field's type happens at this assignment.
      // A view of another class under this ID throws ClassCastException instead of the
      // missing-view error.
      AppCompatImageView activityCardCheckedInIcon = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, so when several views are absent only the first is reported.
      // For example, if both this icon and the title are gone, the message names the
      // activity_card_checked_in_icon ID.
      if (activityCardCheckedInIcon == null) {
        break missingId;
      }

      id = R.id.activity_card_checked_in_progress_recycler;
      RecyclerView activityCardCheckedInProgressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activityCardCheckedInProgressRecycler == null) {
        break missingId;
      }

      id = R.id.activity_card_checked_in_text;
      DittoTextView activityCardCheckedInText = ViewBindings.findChildViewById(rootView, id);
      if (activityCardCheckedInText == null) {
        break missingId;
      }

      id = R.id.activity_card_constraint_layout;
      ConstraintLayout activityCardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.activity_card_days_completed_count;
      DittoTextView activityCardDaysCompletedCount = ViewBindings.findChildViewById(rootView, id);
      if (activityCardDaysCompletedCount == null) {
        break missingId;
      }

      id = R.id.activity_card_days_completed_text;
      DittoTextView activityCardDaysCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (activityCardDaysCompletedText == null) {
        break missingId;
      }

      id = R.id.activity_card_divider;
      // Typed as plain View, so any view class with this ID passes the lookup.
      View activityCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityCardDivider == null) {
        break missingId;
      }

      id = R.id.activity_card_end_date;
      DittoTextView activityCardEndDate = ViewBindings.findChildViewById(rootView, id);
      if (activityCardEndDate == null) {
        break missingId;
      }

      id = R.id.activity_card_end_guideline;
      Guideline activityCardEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (activityCardEndGuideline == null) {
        break missingId;
      }

      id = R.id.activity_card_gift_card;
      AppCompatImageView activityCardGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (activityCardGiftCard == null) {
        break missingId;
      }

      id = R.id.activity_card_header_barrier;
      Barrier activityCardHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (activityCardHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.activity_card_icon;
      AppCompatImageView activityCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityCardIcon == null) {
        break missingId;
      }

      id = R.id.activity_card_image;
      AppCompatImageView activityCardImage = ViewBindings.findChildViewById(rootView, id);
      if (activityCardImage == null) {
        break missingId;
      }

      id = R.id.activity_card_RURA_description;
      DittoTextView activityCardRURADescription = ViewBindings.findChildViewById(rootView, id);
      if (activityCardRURADescription == null) {
        break missingId;
      }

      id = R.id.activity_card_RURA_description_icon;
      AppCompatImageView activityCardRURADescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityCardRURADescriptionIcon == null) {
        break missingId;
      }

      id = R.id.activity_card_reward_info;
      ConstraintLayout activityCardRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityCardRewardInfo == null) {
        break missingId;
      }

      id = R.id.activity_card_reward_value;
      DittoTextView activityCardRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (activityCardRewardValue == null) {
        break missingId;
      }

      id = R.id.activity_card_title;
      DittoTextView activityCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCardTitle == null) {
        break missingId;
      }

      id = R.id.completed_icon;
      AppCompatImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.completed_text;
      DittoTextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      // The root doubles as vacRootLayout; this cast throws ClassCastException when the root is
      // not a CardView.
      CardView vacRootLayout = (CardView) rootView;

      // Arguments must follow the constructor's parameter order. Many neighbours share a type such
      // as DittoTextView, so a swapped pair would still compile but expose the wrong widget.
      return new ViewActivityCardBinding((CardView) rootView, activityCardCheckedInIcon,
          activityCardCheckedInProgressRecycler, activityCardCheckedInText,
          activityCardConstraintLayout, activityCardDaysCompletedCount,
          activityCardDaysCompletedText, activityCardDivider, activityCardEndDate,
          activityCardEndGuideline, activityCardGiftCard, activityCardHeaderBarrier,
          activityCardIcon, activityCardImage, activityCardRURADescription,
          activityCardRURADescriptionIcon, activityCardRewardInfo, activityCardRewardValue,
          activityCardTitle, completedIcon, completedText, vacRootLayout);
    }
    // Reached only through a break; id still holds the failed lookup's ID, which getResourceName
    // turns into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it leaves bind without a throws clause and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
