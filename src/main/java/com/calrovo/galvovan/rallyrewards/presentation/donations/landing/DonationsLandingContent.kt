/*
 * Bundles the language strings and the private and public donation lists that the landing screen
 * renders together.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

data class DonationsLandingContent(
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent,
    val donationsListContent: DonationsListContent,
)
