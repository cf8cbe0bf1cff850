/*
 * Collects the views of the fragment_po_activity_details layout into final, typed fields so
 * callers can reach each widget without looking it up by id. The two inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind can also be called directly
 * on a tree inflated elsewhere. It looks up every required child by id in a fixed order and builds
 * the holder only when all of them are found, so no instance exists with a missing view. The root
 * must be a NestedScrollView, and it is exposed both through getRoot and as
 * activityDetailsContainer.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.accessibility.TextViewWithAccessibleLinks;
import com.calrovo.galvovan.common.ui.view.ExpandableLinkTextView;
import com.calrovo.galvovan.rallyrewards.presentation.R;
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.DateAttestationView;
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.MultipleActivityStatusView;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * Implementing ViewBinding lets shared code take any binding and call getRoot. Each public field
 * is non-null by construction, because the only path to the private constructor is bind, and bind
 * throws before construction if any lookup fails.
 */
public final class FragmentPoActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DittoTextView activityDetailsActivityDate;

  @NonNull
  public final ExpandableLinkTextView activityDetailsAgreementField;

  @NonNull
  public final DateAttestationView activityDetailsAttestWithDate;

  @NonNull
  public final DittoTextView activityDetailsBenefitsDescription;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references in the layout, so those views can be shown or hidden together with one call.
   */
  @NonNull
  public final Group activityDetailsBenefitsGroup;

  @NonNull
  public final DittoTextView activityDetailsBenefitsHeader;

  @NonNull
  public final View activityDetailsBottomDivider;

  /**
   * The same object as rootView, not a separate child. It is taken straight from the root in bind,
   * so no id lookup can fail for it.
   */
  @NonNull
  public final NestedScrollView activityDetailsContainer;

  @NonNull
  public final ExpandableLinkTextView activityDetailsDescription;

  @NonNull
  public final TextViewWithAccessibleLinks activityDetailsFinePrint;

  /**
   * A Group, like activityDetailsBenefitsGroup: changing its visibility changes that of all views
   * it references in the layout.
   */
  @NonNull
  public final Group activityDetailsFinePrintGroup;

  @NonNull
  public final DittoTextView activityDetailsFinePrintHeader;

  @NonNull
  public final DittoTextView activityDetailsFulfillmentMessage;

  @NonNull
  public final DittoTextView activityDetailsHeader;

  @NonNull
  public final ImageView activityDetailsHeroImg;

  @NonNull
  public final View activityDetailsMiddleDivider;

  @NonNull
  public final ExpandableLinkTextView activityDetailsNeedToDoDescription;

  @NonNull
  public final DittoTextView activityDetailsNeedToDoHeader;

  @NonNull
  public final DittoButton activityDetailsPrimaryCtaBtn;

  @NonNull
  public final MultipleActivityStatusView activityDetailsProgressIconsStatusView;

  @NonNull
  public final DittoTextView activityDetailsProgressStatusText;

  @NonNull
  public final RecyclerView activityDetailsRepeatableActivityCompleteTimeRecyclerView;

  @NonNull
  public final DittoTextView activityDetailsRepeatableActivityHeader;

  @NonNull
  public final AppCompatImageView activityDetailsRepeatableIcon;

  @NonNull
  public final AppCompatImageView activityDetailsRewardIcon;

  @NonNull
  public final DittoTextView activityDetailsRewardValue;

  @NonNull
  public final DittoButton activityDetailsSecondaryCtaBtn;

  @NonNull
  public final RecyclerView activityDetailsSubActivityRecyclerView;

  @NonNull
  public final DittoTextView activityDetailsTitle;

  @NonNull
  public final View activityDetailsTopDivider;

  @NonNull
  public final ConstraintLayout activityDetailsTopLevelConstraintLayout;

  @NonNull
  public final DittoTextView activityDetailsTurnaroundTimeDescription;

  /**
   * A Group whose visibility is applied to all the views it references in the layout.
   */
  @NonNull
  public final Group needToDoGroup;

  /**
   * Private so that bind is the only caller. Many parameters share a type, such as DittoTextView,
   * View and Group. Two of them swapped in the call from bind would still compile and silently
   * bind the wrong widget to a field, so the argument order there must match this parameter list
   * exactly.
   */
  private FragmentPoActivityDetailsBinding(@NonNull final NestedScrollView rootView,
      @NonNull final DittoTextView activityDetailsActivityDate,
      @NonNull final ExpandableLinkTextView activityDetailsAgreementField,
      @NonNull final DateAttestationView activityDetailsAttestWithDate,
      @NonNull final DittoTextView activityDetailsBenefitsDescription,
      @NonNull final Group activityDetailsBenefitsGroup,
      @NonNull final DittoTextView activityDetailsBenefitsHeader,
      @NonNull final View activityDetailsBottomDivider,
      @NonNull final NestedScrollView activityDetailsContainer,
      @NonNull final ExpandableLinkTextView activityDetailsDescription,
      @NonNull final TextViewWithAccessibleLinks activityDetailsFinePrint,
      @NonNull final Group activityDetailsFinePrintGroup,
      @NonNull final DittoTextView activityDetailsFinePrintHeader,
      @NonNull final DittoTextView activityDetailsFulfillmentMessage,
      @NonNull final DittoTextView activityDetailsHeader,
      @NonNull final ImageView activityDetailsHeroImg,
      @NonNull final View activityDetailsMiddleDivider,
      @NonNull final ExpandableLinkTextView activityDetailsNeedToDoDescription,
      @NonNull final DittoTextView activityDetailsNeedToDoHeader,
      @NonNull final DittoButton activityDetailsPrimaryCtaBtn,
      @NonNull final MultipleActivityStatusView activityDetailsProgressIconsStatusView,
      @NonNull final DittoTextView activityDetailsProgressStatusText,
      @NonNull final RecyclerView activityDetailsRepeatableActivityCompleteTimeRecyclerView,
      @NonNull final DittoTextView activityDetailsRepeatableActivityHeader,
      @NonNull final AppCompatImageView activityDetailsRepeatableIcon,
      @NonNull final AppCompatImageView activityDetailsRewardIcon,
      @NonNull final DittoTextView activityDetailsRewardValue,
      @NonNull final DittoButton activityDetailsSecondaryCtaBtn,
      @NonNull final RecyclerView activityDetailsSubActivityRecyclerView,
      @NonNull final DittoTextView activityDetailsTitle,
      @NonNull final View activityDetailsTopDivider,
      @NonNull final ConstraintLayout activityDetailsTopLevelConstraintLayout,
      @NonNull final DittoTextView activityDetailsTurnaroundTimeDescription,
      @NonNull final Group needToDoGroup) {
    this.rootView = rootView;
    this.activityDetailsActivityDate = activityDetailsActivityDate;
    this.activityDetailsAgreementField = activityDetailsAgreementField;
    this.activityDetailsAttestWithDate = activityDetailsAttestWithDate;
    this.activityDetailsBenefitsDescription = activityDetailsBenefitsDescription;
    this.activityDetailsBenefitsGroup = activityDetailsBenefitsGroup;
    this.activityDetailsBenefitsHeader = activityDetailsBenefitsHeader;
    this.activityDetailsBottomDivider = activityDetailsBottomDivider;
    this.activityDetailsContainer = activityDetailsContainer;
    this.activityDetailsDescription = activityDetailsDescription;
    this.activityDetailsFinePrint = activityDetailsFinePrint;
    this.activityDetailsFinePrintGroup = activityDetailsFinePrintGroup;
    this.activityDetailsFinePrintHeader = activityDetailsFinePrintHeader;
    this.activityDetailsFulfillmentMessage = activityDetailsFulfillmentMessage;
    this.activityDetailsHeader = activityDetailsHeader;
    this.activityDetailsHeroImg = activityDetailsHeroImg;
    this.activityDetailsMiddleDivider = activityDetailsMiddleDivider;
    this.activityDetailsNeedToDoDescription = activityDetailsNeedToDoDescription;
    this.activityDetailsNeedToDoHeader = activityDetailsNeedToDoHeader;
    this.activityDetailsPrimaryCtaBtn = activityDetailsPrimaryCtaBtn;
    this.activityDetailsProgressIconsStatusView = activityDetailsProgressIconsStatusView;
    this.activityDetailsProgressStatusText = activityDetailsProgressStatusText;
    this.activityDetailsRepeatableActivityCompleteTimeRecyclerView = activityDetailsRepeatableActivityCompleteTimeRecyclerView;
    this.activityDetailsRepeatableActivityHeader = activityDetailsRepeatableActivityHeader;
    this.activityDetailsRepeatableIcon = activityDetailsRepeatableIcon;
    this.activityDetailsRewardIcon = activityDetailsRewardIcon;
    this.activityDetailsRewardValue = activityDetailsRewardValue;
    this.activityDetailsSecondaryCtaBtn = activityDetailsSecondaryCtaBtn;
    this.activityDetailsSubActivityRecyclerView = activityDetailsSubActivityRecyclerView;
    this.activityDetailsTitle = activityDetailsTitle;
    this.activityDetailsTopDivider = activityDetailsTopDivider;
    this.activityDetailsTopLevelConstraintLayout = activityDetailsTopLevelConstraintLayout;
    this.activityDetailsTurnaroundTimeDescription = activityDetailsTurnaroundTimeDescription;
    this.needToDoGroup = needToDoGroup;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return parent rather than the
    // layout root, and bind would then search parent for the ids and cast parent to
    // NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_po_activity_details, parent, false);
    if (attachToParent) {
      // The view is attached by hand after inflation, so root is still the layout's own root when
      // it is passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoActivityDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The normal path returns from inside this block, so only a break reaches the throw below. id
    // is always set before each lookup, so it holds the failing id when the break runs. For
    // example, if the agreement field is absent, id is R.id.activity_details_agreement_field,
    // every later lookup is skipped, and the error names that id.
    missingId: {
      id = R.id.activity_details_activity_date;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast to the variable's type on assignment, so a view of another class with this
      // id fails here with ClassCastException rather than with the missing-view error.
      DittoTextView activityDetailsActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsActivityDate == null) {
        break missingId;
      }

      id = R.id.activity_details_agreement_field;
      ExpandableLinkTextView activityDetailsAgreementField = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsAgreementField == null) {
        break missingId;
      }

      id = R.id.activity_details_attest_with_date;
      DateAttestationView activityDetailsAttestWithDate = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsAttestWithDate == null) {
        break missingId;
      }

      id = R.id.activity_details_benefits_description;
      DittoTextView activityDetailsBenefitsDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBenefitsDescription == null) {
        break missingId;
      }

      id = R.id.activity_details_benefits_group;
      Group activityDetailsBenefitsGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBenefitsGroup == null) {
        break missingId;
      }

      id = R.id.activity_details_benefits_header;
      DittoTextView activityDetailsBenefitsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBenefitsHeader == null) {
        break missingId;
      }

      id = R.id.activity_details_bottom_divider;
      View activityDetailsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsBottomDivider == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it leaves id unchanged and can never
      // trigger the break. If the layout's root is not a NestedScrollView, the cast throws
      // ClassCastException.
      NestedScrollView activityDetailsContainer = (NestedScrollView) rootView;

      id = R.id.activity_details_description;
      ExpandableLinkTextView activityDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsDescription == null) {
        break missingId;
      }

      id = R.id.activity_details_fine_print;
      TextViewWithAccessibleLinks activityDetailsFinePrint = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsFinePrint == null) {
        break missingId;
      }

      id = R.id.activity_details_fine_print_group;
      Group activityDetailsFinePrintGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsFinePrintGroup == null) {
        break missingId;
      }

      id = R.id.activity_details_fine_print_header;
      DittoTextView activityDetailsFinePrintHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsFinePrintHeader == null) {
        break missingId;
      }

      id = R.id.activity_details_fulfillment_message;
      DittoTextView activityDetailsFulfillmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsFulfillmentMessage == null) {
        break missingId;
      }

      id = R.id.activity_details_header;
      DittoTextView activityDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsHeader == null) {
        break missingId;
      }

      id = R.id.activity_details_hero_img;
      ImageView activityDetailsHeroImg = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsHeroImg == null) {
        break missingId;
      }

      id = R.id.activity_details_middle_divider;
      View activityDetailsMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsMiddleDivider == null) {
        break missingId;
      }

      id = R.id.activity_details_need_to_do_description;
      ExpandableLinkTextView activityDetailsNeedToDoDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsNeedToDoDescription == null) {
        break missingId;
      }

      id = R.id.activity_details_need_to_do_header;
      DittoTextView activityDetailsNeedToDoHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsNeedToDoHeader == null) {
        break missingId;
      }

      id = R.id.activity_details_primary_cta_btn;
      DittoButton activityDetailsPrimaryCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsPrimaryCtaBtn == null) {
        break missingId;
      }

      id = R.id.activity_details_progress_icons_status_view;
      MultipleActivityStatusView activityDetailsProgressIconsStatusView = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsProgressIconsStatusView == null) {
        break missingId;
      }

      id = R.id.activity_details_progress_status_text;
      DittoTextView activityDetailsProgressStatusText = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsProgressStatusText == null) {
        break missingId;
      }

      id = R.id.activity_details_repeatable_activity_complete_time_recycler_view;
      RecyclerView activityDetailsRepeatableActivityCompleteTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRepeatableActivityCompleteTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_details_repeatable_activity_header;
      DittoTextView activityDetailsRepeatableActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRepeatableActivityHeader == null) {
        break missingId;
      }

      id = R.id.activity_details_repeatable_icon;
      AppCompatImageView activityDetailsRepeatableIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRepeatableIcon == null) {
        break missingId;
      }

      id = R.id.activity_details_reward_icon;
      AppCompatImageView activityDetailsRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRewardIcon == null) {
        break missingId;
      }

      id = R.id.activity_details_reward_value;
      DittoTextView activityDetailsRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsRewardValue == null) {
        break missingId;
      }

      id = R.id.activity_details_secondary_cta_btn;
      DittoButton activityDetailsSecondaryCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsSecondaryCtaBtn == null) {
        break missingId;
      }

      id = R.id.activity_details_sub_activity_recycler_view;
      RecyclerView activityDetailsSubActivityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsSubActivityRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_details_title;
      DittoTextView activityDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsTitle == null) {
        break missingId;
      }

      id = R.id.activity_details_top_divider;
      View activityDetailsTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsTopDivider == null) {
        break missingId;
      }

      id = R.id.activity_details_top_level_constraint_layout;
      ConstraintLayout activityDetailsTopLevelConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsTopLevelConstraintLayout == null) {
        break missingId;
      }

      id = R.id.activity_details_turnaround_time_description;
      DittoTextView activityDetailsTurnaroundTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailsTurnaroundTimeDescription == null) {
        break missingId;
      }

      id = R.id.need_to_do_group;
      Group needToDoGroup = ViewBindings.findChildViewById(rootView, id);
      if (needToDoGroup == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded. The arguments follow the constructor's
      // parameter order one for one, and rootView is cast again for the private root field, giving
      // the same object as activityDetailsContainer.
      return new FragmentPoActivityDetailsBinding((NestedScrollView) rootView,
          activityDetailsActivityDate, activityDetailsAgreementField, activityDetailsAttestWithDate,
          activityDetailsBenefitsDescription, activityDetailsBenefitsGroup,
          activityDetailsBenefitsHeader, activityDetailsBottomDivider, activityDetailsContainer,
          activityDetailsDescription, activityDetailsFinePrint, activityDetailsFinePrintGroup,
          activityDetailsFinePrintHeader, activityDetailsFulfillmentMessage,
          activityDetailsHeader, activityDetailsHeroImg, activityDetailsMiddleDivider,
          activityDetailsNeedToDoDescription, activityDetailsNeedToDoHeader,
          activityDetailsPrimaryCtaBtn, activityDetailsProgressIconsStatusView,
          activityDetailsProgressStatusText,
          activityDetailsRepeatableActivityCompleteTimeRecyclerView,
          activityDetailsRepeatableActivityHeader, activityDetailsRepeatableIcon,
          activityDetailsRewardIcon, activityDetailsRewardValue, activityDetailsSecondaryCtaBtn,
          activityDetailsSubActivityRecyclerView, activityDetailsTitle, activityDetailsTopDivider,
          activityDetailsTopLevelConstraintLayout, activityDetailsTurnaroundTimeDescription,
          needToDoGroup);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, a
    // missing title yields a name ending in id/activity_details_title, which makes the message
    // readable. It would throw Resources.NotFoundException only for an id absent from the
    // resources, which cannot happen for an R.id constant of this package.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent. The
    // unchecked exception keeps bind free of a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
