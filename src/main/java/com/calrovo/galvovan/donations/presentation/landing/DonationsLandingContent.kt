package com.calrovo.galvovan.donations.presentation.landing

import com.calrovo.galvovan.rewards.common.ui.model.SpecialRewardsLanguageContent

/**
 * Full screen state that render receives: language content plus the donations list.
 */
data class DonationsLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val donationsListContent: DonationsListContent
)
