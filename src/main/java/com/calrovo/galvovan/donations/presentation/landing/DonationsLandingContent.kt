/*
 * Pairs the special-rewards language text with the donations list content that the landing screen
 * renders together.
 */
package com.calrovo.galvovan.donations.presentation.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

data class DonationsLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val donationsListContent: DonationsListContent
)
