/*
 * Renders the program-overview summary screen from each POSummaryContent state. render first
 * toggles and fills the tracker card from the state's TrackerContent, then sets the client logo,
 * title, expandable description and the outer scroll view. Each tracker row has its own
 * show-or-hide step: it either makes the row VISIBLE and writes its text and click handler, or
 * sets it GONE. Clicks go to this fragment's view model, except the start-earning button, which
 * goes to the parent dashboard view model. Views are looked up through requireView on every call,
 * so rendering needs the fragment's view to exist.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.view.ExpandableLinkTextView
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.view.SupportContactView

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Receives state through render from BaseFragment and sends user actions back as calls on the two
 * view models; it keeps no state of its own beyond them.
 */
class POSummaryFragment : BaseFragment<POSummaryContent>() {

    override val layoutId: Int = R.layout.fragment_po_summary

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on the same thread
     * as every later access, which is the main thread for fragment callbacks.
     */
    override val viewModel: POSummaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<POSummaryViewModel>()
    }

    // Shared with the parent dashboard fragment
    private val parentViewModel: RewardsDashboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws if this fragment was added straight to an activity, so it
        // must be hosted as a child of the dashboard fragment.
        requireParentFragment().getViewModel<RewardsDashboardViewModel>()
    }
    override fun onStart() {
        super.onStart()
        // Forwarded after super.onStart so the base fragment's own start work runs before the view
        // model reacts.
        viewModel.onStart()
    }

    override fun render(content: POSummaryContent) {
        // Tracker rows are handled first. The title below also comes from trackerContent, not from
        // the top-level content.
        hideOrPopulateTrackerViews(content.trackerContent)

        // Only visibility depends on showClientLogo. The image itself is loaded on the next line.
        this.requireView().findViewById<ImageView>(R.id.client_logo).visibleOnlyIf(content.showClientLogo)
        // Glide is called only when the URL is non-empty. If showClientLogo is true and the URL is
        // empty, the logo stays visible with whatever image it already held.
        if(content.showClientLogo && content.logoUrl.isNotEmpty()) Glide.with(this).load(content.logoUrl).into(this.requireView().findViewById<ImageView>(R.id.client_logo))

        this.requireView().findViewById<TextView>(R.id.program_title).text = content.trackerContent.programTitle
        // A null description becomes an empty string, so the view never receives null.
        this.requireView().findViewById<ExpandableLinkTextView>(R.id.po_description).text = content.description ?: ""
        // Handlers are set again on every render, so each new state rebinds them to the same view
        // model methods.
        this.requireView().findViewById<ExpandableLinkTextView>(R.id.po_description).setOnUrlClicked {
            viewModel.onDescriptionUrlClicked(it)
        }

        this.requireView().findViewById<ExpandableLinkTextView>(R.id.po_description).setOnExpandCollapseClicked {
            viewModel.onExpandCollapseClicked(it)
        }

        // The whole scroll view is toggled last. When showPOSummary is false, everything filled in
        // above is still written but not shown.
        this.requireView().findViewById<ScrollView>(R.id.poSummaryView).visibleOnlyIf(content.showPOSummary)
    }

    /**
     * Each step reads only its own flags and touches its own views, so flags combine freely. For
     * example, both the upper and lower gift-card buttons show when both flags are true.
     */
    private fun hideOrPopulateTrackerViews(content: TrackerContent) {
        showOrHideProgressTrackerCard(content)
        showOrHideYourProgressHeader(content)
        showOrHideHeaderDividerLine(content)
        showOrHidePlanEndDate(content)
        showOrHidePrimaryProgressTracker(content)
        showOrHidePrimaryBonusTracker(content)
        showOrHidePrimaryTotalTracker(content)
        showOrHideUpperGCBalance(content)
        showOrHideUpperGCButton(content)
        showOrHideAdditionalBonusContainer(content)
        showOrHideAdditionalBonusTracker(content)
        showOrHideLowerGCBalance(content)
        showOrHideLowerGCButton(content)
        showOrHideStartEarningButton(content)
        showOrHideNeedHelpFooter(content)
    }

    /**
     * Contact and FAQ handlers are attached only while the footer is shown. A hidden footer keeps
     * any handlers from an earlier render.
     */
    private fun showOrHideNeedHelpFooter(content: TrackerContent) {
        if (content.showSupportContactInfo) {
            requireView().findViewById<SupportContactView>(R.id.po_support_contact).updateContactText { phoneNumber ->
                viewModel.onSupportPhoneNumberClicked(phoneNumber)
            }
            requireView().findViewById<SupportContactView>(R.id.po_support_contact).updateFAQ {
                viewModel.onFAQClicked()
            }
            requireView().findViewById<SupportContactView>(R.id.po_support_contact).visible()
        } else {
            requireView().findViewById<SupportContactView>(R.id.po_support_contact).gone()
        }
    }

    /*
        Primary Reward Tracker
    */

    private fun showOrHideProgressTrackerCard(content: TrackerContent) {
        // Toggles the card container only. The rows inside it are shown or hidden by their own
        // flags.
        if(content.showProgressTrackerCard) {
            showView(requireView().findViewById<LinearLayout>(R.id.primary_reward_tracker_layout))
        } else {
            hideView(requireView().findViewById<LinearLayout>(R.id.primary_reward_tracker_layout))
        }
    }

    private fun showOrHideStartEarningButton(content: TrackerContent) {
        if(content.showStartEarningButton) {
            // The label comes from a string resource instead of content, so this button's text
            // never depends on state.
            showView(requireView().findViewById<Button>(R.id.start_earning_button))
            requireView().findViewById<Button>(R.id.start_earning_button).text = getString(R.string.start_earning)

            requireView().findViewById<Button>(R.id.start_earning_button).setOnClickListener {
                // Unlike the other buttons, this one goes to the parent view model, with a fixed
                // ClickInfo attached to the tab switch.
                parentViewModel.switchToActivitiesTab(ClickInfo("progress-tracker", "start-earning"))
            }
        } else {
            hideView(requireView().findViewById<Button>(R.id.start_earning_button))
        }
    }

    private fun showOrHideLowerGCButton(content: TrackerContent) {
        // Shares giftCardButtonLabel and onRedeemGiftCardButtonClick with the upper button. Only
        // the flag and the view ids differ.
        if(content.showLowerRedeemGiftCardButton) {
            showView(requireView().findViewById<Button>(R.id.lower_browse_giftcard_button))
            requireView().findViewById<Button>(R.id.lower_browse_giftcard_button).text = content.giftCardButtonLabel

            requireView().findViewById<Button>(R.id.lower_browse_giftcard_button).setOnClickListener {
                viewModel.onRedeemGiftCardButtonClick()
            }
        } else {
            hideView(requireView().findViewById<Button>(R.id.lower_browse_giftcard_button))
        }
    }

    private fun showOrHideLowerGCBalance(content: TrackerContent) {
        // Mirrors the upper balance row: same fixed label resource and same
        // giftCardBalanceFormatted amount, under a separate flag.
        if(content.showLowerGiftCardBalanceTracker) {
            showView(requireView().findViewById<RelativeLayout>(R.id.lower_giftcard_balance))

            requireView().findViewById<TextView>(R.id.lower_giftcard_balance_label).text =  getString(R.string.giftcard_balance_available)
            requireView().findViewById<TextView>(R.id.lower_giftcard_balance_amount).text =  content.giftCardBalanceFormatted
        } else {
            hideView(requireView().findViewById<RelativeLayout>(R.id.lower_giftcard_balance))
        }
    }

    private fun showOrHideAdditionalBonusTracker(content: TrackerContent) {
        // Only the row is shown here. The surrounding container has its own flag in
        // showOrHideAdditionalBonusContainer, and the two are not checked against each other.
        if(content.showAdditionalBonusTracker) {
            showView(requireView().findViewById<RelativeLayout>(R.id.additional_bonus))

            requireView().findViewById<TextView>(R.id.additional_bonus_label).text =  content.additionalBonusLabel
            requireView().findViewById<TextView>(R.id.additional_bonus_amount).text =  content.additionalBonusFormatted
        } else {
            hideView(requireView().findViewById<RelativeLayout>(R.id.additional_bonus))
        }
    }

    private fun showOrHideAdditionalBonusContainer(content: TrackerContent) {
        // Controlled by showAdditionalBonusTrackerContainer alone, independent of the additional
        // bonus row's flag.
        if(content.showAdditionalBonusTrackerContainer) {
            showView(requireView().findViewById<LinearLayout>(R.id.additional_reward_tracker_layout))
        } else {
            hideView(requireView().findViewById<LinearLayout>(R.id.additional_reward_tracker_layout))
        }
    }

    private fun showOrHideUpperGCButton(content: TrackerContent) {
        // Same label and handler as the lower button, so either button triggers the same redeem
        // action.
        if(content.showUpperRedeemGiftCardButton) {
            showView(requireView().findViewById<Button>(R.id.upper_browse_giftcard_button))
            requireView().findViewById<Button>(R.id.upper_browse_giftcard_button).text = content.giftCardButtonLabel

            requireView().findViewById<Button>(R.id.upper_browse_giftcard_button).setOnClickListener {
                viewModel.onRedeemGiftCardButtonClick()
            }
        } else {
            hideView(requireView().findViewById<Button>(R.id.upper_browse_giftcard_button))
        }
    }

    private fun showOrHideUpperGCBalance(content: TrackerContent) {
        // The label always comes from a string resource. Only the amount comes from content.
        if(content.showUpperGiftCardBalanceTracker) {
            showView(requireView().findViewById<RelativeLayout>(R.id.upper_giftcard_balance))

            requireView().findViewById<TextView>(R.id.upper_giftcard_balance_label).text =  getString(R.string.giftcard_balance_available)
            requireView().findViewById<TextView>(R.id.upper_giftcard_balance_amount).text =  content.giftCardBalanceFormatted
        } else {
            hideView(requireView().findViewById<RelativeLayout>(R.id.upper_giftcard_balance))
        }
    }

    private fun showOrHidePrimaryTotalTracker(content: TrackerContent) {
        // Label and amount are both preformatted strings from content. This fragment does no
        // number formatting.
        if(content.showPrimaryTotalTracker) {
            showView(requireView().findViewById<RelativeLayout>(R.id.primary_total))

            requireView().findViewById<TextView>(R.id.primary_total_label).text =  content.trackerTotalLabel
            requireView().findViewById<TextView>(R.id.primary_total_amount).text =  content.totalAmountFormatted
        } else {
            hideView(requireView().findViewById<RelativeLayout>(R.id.primary_total))
        }
    }

    private fun showOrHidePrimaryBonusTracker(content: TrackerContent) {
        // Same pattern as the total row: a RelativeLayout toggled as a whole, with its label and
        // amount text written only when shown.
        if(content.showPrimaryBonusTracker) {
            showView(requireView().findViewById<RelativeLayout>(R.id.primary_bonus))

            requireView().findViewById<TextView>(R.id.primary_bonus_label).text =  content.trackerBonusLabel
            requireView().findViewById<TextView>(R.id.primary_bonus_amount).text =  content.bonusAmountFormatted
        } else {
            hideView(requireView().findViewById<RelativeLayout>(R.id.primary_bonus))
        }
    }

    private fun showOrHidePrimaryProgressTracker(content: TrackerContent) {
        // Fills the earning label, the earned amount, the bar and its min and max captions
        // together. When hidden, none of them are updated.
        if(content.showProgressBarTracker) {
            showView(requireView().findViewById<LinearLayout>(R.id.primary_progress_meter))
            requireView().findViewById<TextView>(R.id.primary_award_type_label).text = content.primaryEarningLabel
            requireView().findViewById<TextView>(R.id.primary_award_earned).text = content.primaryAwardEarnedFormatted

            // ProgressBar.setProgress clamps the value to the bar's 0..max range, so an
            // out-of-range percentage, such as a negative one, is pinned to the nearest end.
            requireView().findViewById<ProgressBar>(R.id.progress_bar).setProgress(content.progressPercentage)

            requireView().findViewById<TextView>(R.id.progress_bar_min).text = content.progressBarMinFormatted
            // The content description wraps the same min text in a format resource, so screen
            // readers announce it with its meaning rather than as a bare number.
            requireView().findViewById<TextView>(R.id.progress_bar_min).contentDescription =
                getString(R.string.x_minimum, content.progressBarMinFormatted)

            requireView().findViewById<TextView>(R.id.progress_bar_max).text = content.progressBarMaxFormatted
            requireView().findViewById<TextView>(R.id.progress_bar_max).contentDescription =
                getString(R.string.x_maximum, content.progressBarMaxFormatted)
        } else {
            hideView(requireView().findViewById<LinearLayout>(R.id.primary_progress_meter))
        }
    }

    private fun showOrHidePlanEndDate(content: TrackerContent) {
        // The branches are inverted compared with the other helpers. The date text is written only
        // when the row is shown, so a hidden row keeps its old text.
        if(!content.showPlanEndDate) {
            hideView(requireView().findViewById<RelativeLayout>(R.id.current_plan_date_container))
        }
        else {
            showView(requireView().findViewById<RelativeLayout>(R.id.current_plan_date_container))
            requireView().findViewById<TextView>(R.id.current_plan_date).text = content.planEndDateFormatted
        }
    }

    private fun showOrHideHeaderDividerLine(content: TrackerContent) {
        // Uses the shared visibleOnlyIf extension instead of the local showView and hideView
        // helpers.
        requireView().findViewById<View>(R.id.current_plan_divider_line).visibleOnlyIf(content.showDividerLine)
    }

    private fun showOrHideYourProgressHeader(content: TrackerContent) {
        // Header visibility depends only on showYourProgressText, not on whether any tracker row
        // below it is shown.
        requireView().findViewById<TextView>(R.id.your_progress_header).visibleOnlyIf(content.showYourProgressText)
    }

    private fun hideView(view: View) {
        // GONE removes the view from layout, so hidden rows take up no space in the card.
        view.visibility = View.GONE
    }
    private fun showView(view: View){
        // Sets VISIBLE directly, which also undoes an earlier GONE from hideView.
        view.visibility = View.VISIBLE
    }
}
