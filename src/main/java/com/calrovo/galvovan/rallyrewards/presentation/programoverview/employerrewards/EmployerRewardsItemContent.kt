/*
 * Models each row of the employer rewards screen as immutable content, and each variant's asItem
 * wraps that content in its matching list item, so callers build a list of these values and map it
 * to items. The balance, progress tracker and elected reward variants extend
 * EmployerRewardsTrackerWidgetContent and return EmployerRewardsTrackerWidgetItem, while the rest
 * return EmployerRewardsItem. Click and announce callbacks travel inside the content, so each item
 * reaches them through the value it wraps.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.common.ui.callbacks.ContainedOnClick
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.util.TrackerStringsToShow
import com.calrovo.galvovan.rallyrewards.presentation.util.TrackerTypeToShow
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl

sealed class EmployerRewardsItemContent {
    /**
     * Each call builds a new item around this same content instance, and nothing is cached.
     */
    abstract fun asItem(): EmployerRewardsItem<*>

    data class HeaderContent(val title: String) : EmployerRewardsItemContent() {
        override fun asItem(): EmployerRewardsItem<*> = HeaderItem(this)
    }

    /**
     * A balance is either loaded Content or the Error singleton, and the subtype chosen decides
     * which of the two item types asItem produces.
     */
    sealed class RewardsBalance : EmployerRewardsTrackerWidgetContent() {

        data class Content(
            val showAdditionalInfo: Boolean,
            val balanceHeader: String,
            val balanceAmount: String,
            val last4DigitsOfUCard: String?,
            val showUCardLastFourDigits: Boolean,
            val additionalInfoText: String?,
            val showCta: Boolean,
            val ctaText: String,
            val onCtaClick: ContainedOnClick<RewardsBalanceCtaUrl>
        ) : RewardsBalance() {
            override fun asItem(): EmployerRewardsTrackerWidgetItem<*> = RewardsBalanceItem(this)
        }

        /**
         * Being an object, every error state is the same instance and compares equal.
         */
        object Error : RewardsBalance() {
            override fun asItem(): EmployerRewardsTrackerWidgetItem<*> = RewardsBalanceErrorItem(this)
        }
    }

    data class ProgressTrackerContent(
        val progressPercentage: Int,
        val trackerTypeToShow: TrackerTypeToShow,
        val trackerStringsToShow: TrackerStringsToShow
    ) : EmployerRewardsTrackerWidgetContent() {
        override fun asItem(): EmployerRewardsTrackerWidgetItem<*> = ProgressTrackerItem(this)
    }

    data class CurrentElectedRewardContent(
        val electedReward: String,
        val onChangeRewardClick: () -> Unit,
        val changeRewardButtonText: String,
        val showChangeRewardButton: Boolean
    ) : EmployerRewardsTrackerWidgetContent() {
        override fun asItem(): EmployerRewardsTrackerWidgetItem<*> {
            return CurrentElectedRewardItem(this)
        }
    }

    data class ActivityCarouselItemContent(
        val header: POSectionHeader,
        val activityItems: List<PoActivityItemContent>,
        val seeAllClickListener: (sectionName: String) -> Unit,
        val announce: (text: String) -> Unit
    ) : EmployerRewardsItemContent() {
        /**
         * Computed once from header in the class body, outside the constructor, so it is left out
         * of equals and copy arguments; only a Featured header hides the see-all control.
         */
        val isSeeAllVisible = header !is POSectionHeader.Featured
        override fun asItem(): EmployerRewardsItem<*> = ActivityCarouselItem(this)
    }

    /**
     * Data-class equality compares onPhoneClick by reference, so content rebuilt with a new lambda
     * is unequal to the old one even when every number matches.
     */
    data class SupportContactItemContent(
        val isUCard: Boolean,
        val helpContactNumber: String,
        val accessibilityNumber: String,
        val onPhoneClick: (String) -> Unit,
        val showUCardBranding: Boolean
    ) : EmployerRewardsItemContent() {
        override fun asItem(): EmployerRewardsItem<*> = SupportContactItem(this)
    }

    data class MoreProgramInfoButtonsContent(
        val hidePastActivitiesButton: Boolean,
        val pastActivitiesCtaText: String,
        val onPastActivitiesClicked: ContainedOnClick<String>,
        val pastActivitiesChevronContentDescription: String,
        val programDetailsTextContentDescription: String,
        val onProgramDetailsClicked: () -> Unit
    ) : EmployerRewardsItemContent() {
        override fun asItem(): EmployerRewardsItem<*> = MoreProgramInfoButtonsItem(this)
    }
}
