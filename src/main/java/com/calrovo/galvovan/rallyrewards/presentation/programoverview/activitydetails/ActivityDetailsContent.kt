/*
 * Holds the display state of an activity details screen as one immutable value: texts, images,
 * call-to-action buttons, sub-activity lists and the flags that show or hide each section. Every
 * property has a default, so a no-argument instance is empty with contentReady false; the divider
 * flags below are derived once, at construction, from the section flags and progress data.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.AttestationDescription

data class ActivityDetailsContent(
    private val activityHeaderDescription: String = "",
    val actTurnaround: String? = null,
    val attestation: AttestationDescription? = null,
    val contentReady: Boolean = false,
    val primaryCta: CtaButtonData? = null,
    val secondaryCta: CtaButtonData? = null,
    val completionTimeListContent: List<CompletionTimeItemContent>? = null,
    val detailsText: String? = null,
    val dateFormatted: String = "",
    val finePrint: CharSequence = "",
    val headerText: String? = null,
    val heroImgUrl: String? = null,
    val placeholderImage: Int? = null,
    val activityProgressData: ActivityProgressData? = null,
    val reward: String? = null,
    val showRewardText: Boolean = false,
    val showActivityAmount: Boolean = false,
    val showActTurnaround: Boolean = false,
    val showFulfillmentMessage: Boolean = false,
    val fulfillmentMessage: String? = null,
    val showFinePrint: Boolean = false,
    val showWhatYouNeedToDo: Boolean = false,
    val whatYouNeedToDoText: String? = null,
    val showBenefitOfThisActivity: Boolean = false,
    val benefitOfThisActivityText: String? = null,
    val onStartAttestationData: OnStartAttestationData? = null,
    val showSubActivityList: Boolean = false,
    val subActivityListContent: List<ActivityDetailsItemContent>? = null,
    val showSocialSubActivityCheckList: Boolean = false,
    val socialSubActivityCheckListContent: List<SocialSubActivityItemContent>? = null,
) {

    /**
     * True when any of turnaround, fulfillment or progress is shown; for example, only
     * showFulfillmentMessage true still gives true.
     */
    private val showTopAndBottomDivider = showActTurnaround || showFulfillmentMessage || activityProgressData != null

    val showTopDivider = showTopAndBottomDivider

    val showBottomDivider = showTopAndBottomDivider

    /**
     * Needs progress plus another section to separate, so progress alone gives false while top and
     * bottom stay true.
     */
    val showMiddleDivider = activityProgressData != null
            && (showFulfillmentMessage || showActTurnaround)

}
