/*
 * Holds a header and body text, and maps SpecialRewardsData into it by copying those two fields.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

data class SpecialRewardsLanguageContent(
    val header: String,
    val body: String,
)

fun SpecialRewardsData.toSpecialRewardsLanguageContent() = SpecialRewardsLanguageContent(
    header = header,
    body = body
)
