/*
 * Models a sweepstakes as a sealed type with exactly two data-class variants, available and
 * completed. Both variants share one set of abstract properties, so code holding a SweepstakesData
 * can read those properties without a cast. A `when` over the type needs only these two branches
 * to be exhaustive. Every shared property except id is nullable, and the completed variant adds
 * redemption, status and winner fields.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType
import java.time.LocalDateTime

sealed class SweepstakesData {
    /**
     * The only shared property that is non-null, so every variant must be built with an id.
     */
    abstract val id: String
    abstract val eligibility: String?
    abstract val ctaValue: String?
    abstract val ctaDisplay: String?
    abstract val start: LocalDateTime?
    abstract val end: LocalDateTime?
    abstract val templateData: RewardTemplateData?
    abstract val isSpecialReward: Boolean?
    abstract val activityType: ActivityType?
    abstract val userEntryCount: Int?
    abstract val maxUsersEntries: Int?
    abstract val requiredCoins: Int?

    data class AvailableSweepstakes(
        override val id: String,
        val rewardType: RewardType?,
        val maxRedemption: Int?,
        override val eligibility: String?,
        override val ctaValue: String?,
        override val ctaDisplay: String?,
        override val start: LocalDateTime?,
        override val end: LocalDateTime?,
        override val templateData: RewardTemplateData?,
        override val isSpecialReward: Boolean?,
        override val requiredCoins: Int?,
        override val userEntryCount: Int?,
        override val maxUsersEntries: Int?,
        override val activityType: ActivityType?
    ) : SweepstakesData()

    /**
     * Unlike the available variant, this one gives the entry counts, activity type, redemption id,
     * reward status and activityColl a default of null, so callers may omit them. The winner
     * fields have no default and must always be passed, though they may be null.
     */
    data class CompletedSweepstakes(
        override val id: String,
        val sweepstakesRedemptionId: String? = null,
        val rewardType: RewardType?,
        val maxRedemption: Int?,
        override val eligibility: String?,
        override val ctaValue: String?,
        override val ctaDisplay: String?,
        override val start: LocalDateTime?,
        override val end: LocalDateTime?,
        override val templateData: RewardTemplateData?,
        override val isSpecialReward: Boolean?,
        override val requiredCoins: Int?,
        override val userEntryCount: Int? = null,
        override val maxUsersEntries: Int? = null,
        override val activityType: ActivityType? = null,
        val rewardStatus: RewardStatus? = null,
        val activityColl: String? = null,
        val sweepstakesWinner: String?,
        val sweepstakesWinnerDrawn: Boolean?,
    ) : SweepstakesData()
}
