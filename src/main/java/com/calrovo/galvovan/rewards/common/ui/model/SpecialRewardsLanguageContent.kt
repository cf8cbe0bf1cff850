package com.calrovo.galvovan.rewards.common.ui.model

import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

/**
 * The special-rewards header and body the reward landing screens show. Both texts are non-null.
 */
data class SpecialRewardsLanguageContent(
    val header: String,
    val body: String,
)

/**
 * Copies header and body one to one, with no changes.
 */
fun SpecialRewardsData.toSpecialRewardsLanguageContent() = SpecialRewardsLanguageContent(
    header = header,
    body = body,
)
