@file:JvmName("SpecialRewardsLanguageContentKt")

package com.calrovo.galvovan.rallyrewards.presentation.common

import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

/**
 * Copies header and body one to one, with no changes.
 */
fun SpecialRewardsData.toSpecialRewardsLanguageContent() = SpecialRewardsLanguageContent(
    header = header,
    body = body
)
