/*
 * Holds typed references to the views of the level-change layout: a ScrollView root with text
 * views, icons and constraint groups for coin and step-goal details, plus a submit and a cancel
 * button. The inflate methods build the view tree from the layout resource and pass its root to
 * bind. bind finds each required child by id and hands them all to the private constructor. A
 * caller therefore gets either an instance whose fields are all set or an exception, never a
 * partly filled binding.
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
 * Every reference is final and set once in the constructor, so a binding stays tied to the single
 * view tree it was built from.
 */
@SuppressWarnings("all")
public final class FragmentStrideLevelChangeBinding implements ViewBinding {
  /**
   * bind casts the root it receives to ScrollView, so a layout whose root is another view type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DittoButton cancelButton;

  @NonNull
  public final DittoTextView changeEffectiveDate;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ConstraintLayout coinInfoGroup;

  @NonNull
  public final DittoTextView coinTitle;

  @NonNull
  public final DittoTextView coinValue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DittoTextView levelChangeDescription;

  @NonNull
  public final ImageView levelChangeImage;

  @NonNull
  public final DittoTextView levelChangeTitle;

  @NonNull
  public final DittoTextView levelDownDescription;

  @NonNull
  public final DittoTextView levelDownSubtitle;

  @NonNull
  public final ConstraintLayout levelUpGroup;

  @NonNull
  public final DittoTextView nextLevelTitle;

  @NonNull
  public final DittoTextView stepGoalTitle;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final ConstraintLayout stepInfoGroup;

  @NonNull
  public final DittoTextView stepsGoalValue;

  @NonNull
  public final DittoButton submitButton;

  /**
   * Private, so bind is the only way to create an instance; the views arrive already checked for
   * null and in the same order bind passes them.
   */
  private FragmentStrideLevelChangeBinding(@NonNull ScrollView rootView,
      @NonNull DittoButton cancelButton, @NonNull DittoTextView changeEffectiveDate,
      @NonNull ImageView coinIcon, @NonNull ConstraintLayout coinInfoGroup,
      @NonNull DittoTextView coinTitle, @NonNull DittoTextView coinValue,
      @NonNull ConstraintLayout container, @NonNull DittoTextView levelChangeDescription,
      @NonNull ImageView levelChangeImage, @NonNull DittoTextView levelChangeTitle,
      @NonNull DittoTextView levelDownDescription, @NonNull DittoTextView levelDownSubtitle,
      @NonNull ConstraintLayout levelUpGroup, @NonNull DittoTextView nextLevelTitle,
      @NonNull DittoTextView stepGoalTitle, @NonNull ImageView stepIcon,
      @NonNull ConstraintLayout stepInfoGroup, @NonNull DittoTextView stepsGoalValue,
      @NonNull DittoButton submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.changeEffectiveDate = changeEffectiveDate;
    this.coinIcon = coinIcon;
    this.coinInfoGroup = coinInfoGroup;
    this.coinTitle = coinTitle;
    this.coinValue = coinValue;
    this.container = container;
    this.levelChangeDescription = levelChangeDescription;
    this.levelChangeImage = levelChangeImage;
    this.levelChangeTitle = levelChangeTitle;
    this.levelDownDescription = levelDownDescription;
    this.levelDownSubtitle = levelDownSubtitle;
    this.levelUpGroup = levelUpGroup;
    this.nextLevelTitle = nextLevelTitle;
    this.stepGoalTitle = stepGoalTitle;
    this.stepIcon = stepIcon;
    this.stepInfoGroup = stepInfoGroup;
    this.stepsGoalValue = stepsGoalValue;
    this.submitButton = submitButton;
  }

  /**
   * Returns the ScrollView that was passed to bind, the same object rather than a new lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is left detached, and without a parent the
   * inflater builds no layout params for the root.
   */
  @NonNull
  public static FragmentStrideLevelChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrideLevelChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only for layout
    // params and returns the layout's own root rather than parent, which is what bind needs;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_stride_level_change, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has a ScrollView root and these ids, not only one made by inflate.
   */
  @NonNull
  public static FragmentStrideLevelChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a null result breaks out of the labelled block,
    // id still holds that view's id for the message below. Lookups run in field-name order: if
    // coin_icon and submit_button are both missing, only coin_icon is reported.
    missingId: {
      id = R.id.cancel_button;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of yielding null.
      DittoButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_effective_date;
      DittoTextView changeEffectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (changeEffectiveDate == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_info_group;
      ConstraintLayout coinInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinInfoGroup == null) {
        break missingId;
      }

      id = R.id.coin_title;
      DittoTextView coinTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinTitle == null) {
        break missingId;
      }

      id = R.id.coin_value;
      DittoTextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.level_change_description;
      DittoTextView levelChangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (levelChangeDescription == null) {
        break missingId;
      }

      id = R.id.level_change_image;
      ImageView levelChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (levelChangeImage == null) {
        break missingId;
      }

      id = R.id.level_change_title;
      DittoTextView levelChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelChangeTitle == null) {
        break missingId;
      }

      id = R.id.level_down_description;
      DittoTextView levelDownDescription = ViewBindings.findChildViewById(rootView, id);
      if (levelDownDescription == null) {
        break missingId;
      }

      id = R.id.level_down_subtitle;
      DittoTextView levelDownSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (levelDownSubtitle == null) {
        break missingId;
      }

      id = R.id.level_up_group;
      ConstraintLayout levelUpGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelUpGroup == null) {
        break missingId;
      }

      id = R.id.next_level_title;
      DittoTextView nextLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelTitle == null) {
        break missingId;
      }

      id = R.id.step_goal_title;
      DittoTextView stepGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepGoalTitle == null) {
        break missingId;
      }

      id = R.id.step_icon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.step_info_group;
      ConstraintLayout stepInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (stepInfoGroup == null) {
        break missingId;
      }

      id = R.id.steps_goal_value;
      DittoTextView stepsGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (stepsGoalValue == null) {
        break missingId;
      }

      id = R.id.submit_button;
      DittoButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new FragmentStrideLevelChangeBinding((ScrollView) rootView, cancelButton,
          changeEffectiveDate, coinIcon, coinInfoGroup, coinTitle, coinValue, container,
          levelChangeDescription, levelChangeImage, levelChangeTitle, levelDownDescription,
          levelDownSubtitle, levelUpGroup, nextLevelTitle, stepGoalTitle, stepIcon, stepInfoGroup,
          stepsGoalValue, submitButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller can receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
