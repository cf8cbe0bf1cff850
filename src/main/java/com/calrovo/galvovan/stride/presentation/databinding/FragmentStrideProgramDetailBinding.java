/*
 * Holds typed references to the views of the program-detail layout. Its root is a ConstraintLayout
 * holding an inner scroll view, text views for titles, descriptions, activity level, device and
 * rewards, some images, and one action button. Either inflate method builds the tree from the
 * layout resource and passes its root to bind, which finds each required child by id and hands
 * them to the private constructor. The root is stored twice, as rootView and as detailContent, so
 * both name one object. A caller gets either a binding with every field set or a
 * NullPointerException naming the first missing view.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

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

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * All fields are final and assigned once, so the binding cannot be pointed at a different view
 * tree later.
 */
@SuppressWarnings("all")
public final class FragmentStrideProgramDetailBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to ConstraintLayout, so a layout with another root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityLevelGroup;

  @NonNull
  public final ImageView activityLevelIcon;

  @NonNull
  public final DittoTextView activityLevelStepCount;

  @NonNull
  public final DittoTextView activityLevelTitle;

  @NonNull
  public final DittoTextView availableRewardsCoin;

  @NonNull
  public final DittoTextView availableRewardsGiftCard;

  @NonNull
  public final DittoButton ctaButton;

  /**
   * Not looked up by id: bind stores the root view itself here, so detailContent and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout detailContent;

  @NonNull
  public final DittoTextView device;

  @NonNull
  public final ConstraintLayout deviceGroup;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final DittoTextView deviceTitle;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final DittoTextView programDetailsDescription;

  @NonNull
  public final DittoTextView programDetailsExpireDate;

  @NonNull
  public final DittoTextView programDetailsTitle;

  /**
   * A ScrollView found below the root by id; unlike the level-change binding, this scroll view is
   * not the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout summary;

  @NonNull
  public final DittoTextView title;

  /**
   * Private, so instances come only from bind, which passes detailContent and rootView as the same
   * view.
   */
  private FragmentStrideProgramDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLevelGroup, @NonNull ImageView activityLevelIcon,
      @NonNull DittoTextView activityLevelStepCount, @NonNull DittoTextView activityLevelTitle,
      @NonNull DittoTextView availableRewardsCoin, @NonNull DittoTextView availableRewardsGiftCard,
      @NonNull DittoButton ctaButton, @NonNull ConstraintLayout detailContent,
      @NonNull DittoTextView device, @NonNull ConstraintLayout deviceGroup,
      @NonNull ImageView deviceIcon, @NonNull DittoTextView deviceTitle,
      @NonNull ImageView illustration, @NonNull DittoTextView programDetailsDescription,
      @NonNull DittoTextView programDetailsExpireDate, @NonNull DittoTextView programDetailsTitle,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout summary,
      @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.activityLevelGroup = activityLevelGroup;
    this.activityLevelIcon = activityLevelIcon;
    this.activityLevelStepCount = activityLevelStepCount;
    this.activityLevelTitle = activityLevelTitle;
    this.availableRewardsCoin = availableRewardsCoin;
    this.availableRewardsGiftCard = availableRewardsGiftCard;
    this.ctaButton = ctaButton;
    this.detailContent = detailContent;
    this.device = device;
    this.deviceGroup = deviceGroup;
    this.deviceIcon = deviceIcon;
    this.deviceTitle = deviceTitle;
    this.illustration = illustration;
    this.programDetailsDescription = programDetailsDescription;
    this.programDetailsExpireDate = programDetailsExpireDate;
    this.programDetailsTitle = programDetailsTitle;
    this.scrollView = scrollView;
    this.summary = summary;
    this.title = title;
  }

  /**
   * Returns the ConstraintLayout given to bind; it is the same reference as detailContent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the view has no parent and no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentStrideProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrideProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind must cast,
    // rather than parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_stride_program_detail, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so a missing view throws after the attach has
    // already happened.
    return bind(root);
  }

  /**
   * Accepts any tree with a ConstraintLayout root and the eighteen looked-up ids.
   */
  @NonNull
  public static FragmentStrideProgramDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is set just before its lookup, so a break leaves id naming the view that was not
    // found. Order follows field names: with both device and title missing, device is reported.
    missingId: {
      id = R.id.activity_level_group;
      ConstraintLayout activityLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelGroup == null) {
        break missingId;
      }

      id = R.id.activity_level_icon;
      ImageView activityLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelIcon == null) {
        break missingId;
      }

      id = R.id.activity_level_step_count;
      DittoTextView activityLevelStepCount = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelStepCount == null) {
        break missingId;
      }

      id = R.id.activity_level_title;
      DittoTextView activityLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelTitle == null) {
        break missingId;
      }

      id = R.id.available_rewards_coin;
      DittoTextView availableRewardsCoin = ViewBindings.findChildViewById(rootView, id);
      if (availableRewardsCoin == null) {
        break missingId;
      }

      id = R.id.available_rewards_gift_card;
      DittoTextView availableRewardsGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (availableRewardsGiftCard == null) {
        break missingId;
      }

      id = R.id.cta_button;
      DittoButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // The root is the content view itself, so there is nothing to find and no null check; this
      // cast and the one in the return apply to the same object.
      ConstraintLayout detailContent = (ConstraintLayout) rootView;

      id = R.id.device;
      // The generic lookup casts to the declared type, so a view with this id but another class
      // throws ClassCastException rather than returning null.
      DittoTextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.device_group;
      ConstraintLayout deviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (deviceGroup == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_title;
      DittoTextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.program_details_description;
      DittoTextView programDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsDescription == null) {
        break missingId;
      }

      id = R.id.program_details_expire_date;
      DittoTextView programDetailsExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsExpireDate == null) {
        break missingId;
      }

      id = R.id.program_details_title;
      DittoTextView programDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary;
      ConstraintLayout summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eighteen id lookups succeeded.
      return new FragmentStrideProgramDetailBinding((ConstraintLayout) rootView, activityLevelGroup,
          activityLevelIcon, activityLevelStepCount, activityLevelTitle, availableRewardsCoin,
          availableRewardsGiftCard, ctaButton, detailContent, device, deviceGroup, deviceIcon,
          deviceTitle, illustration, programDetailsDescription, programDetailsExpireDate,
          programDetailsTitle, scrollView, summary, title);
    }
    // getResourceName turns the numeric id left by the break into its package:type/name form for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps any binding from existing with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
