/*
 * Holds one available partner reward: its type, disclaimer, call to action, start and end times,
 * template and alternative copy. Every field is nullable, so readers must handle missing values.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

/**
 * Private properties cannot be read by callers but still take part in the generated equals,
 * hashCode, toString and copy.
 */
data class AvailablePartnerRewardData(
    private val id: String?,
    private val rewardType: RewardType?,
    private val disclaimerData: DisclaimerData?,
    private val textBrightness: String?,
    val ctaType: String?,
    private val ctaValue: String?,
    private val start: LocalDateTime?,
    val end: LocalDateTime?,
    val startDateValidation: LocalDateTime?,
    val templateData: RewardTemplateData?,
    private val alternative: DisplayStringCopyData?,
    private val parentActivityId: String?
)
