/*
 * Holds the texts, optional reward amounts, optional gym and check-in sections and up to two
 * buttons for a gym check-in details view, with click handlers carried in the data.
 */
package com.calrovo.galvovan.gymcheckin.presentation

@Suppress("LongParameterList", "TooManyFunctions")
data class GymCheckInDetailsContent(
    val isVisible: Boolean,
    val title: String,
    val coinsText: String?,
    val giftCardDollarsText: String?,
    val currentGym: CurrentGymContent?,
    val belowIllustrationTitle: String,
    val belowIllustrationBody: String,
    val primaryButton: Button?,
    val secondaryButton: Button?,
    val youCheckedIn: YouCheckedInContent?,
    val programDetailsBody: String,
    val programExpirationText: String,
    val programExpirationVoText: String = "",
    val coinsVoText: String = "",
    val giftCardDollarsVoText: String = "",
    val gymImageVoText: String = "",
    val currentGymBannerVoText: String = ""
) {
    /**
     * Data-class equality compares the onClick lambda by reference, so two Buttons with equal text
     * but separately created lambdas are unequal.
     */
    data class Button(
        val text: String,
        val onClick: () -> Unit
    )
}
