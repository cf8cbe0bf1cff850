/*
 * Holds one check-in activity's display data: rewards and expiration arrive as ready-made strings,
 * attestation fields may be null, and completion and expiry are flags.
 */
package com.calrovo.galvovan.gymcheckin.interactor

data class GymCheckInDetails(
    val title: String,
    val description: String,
    val isCheckInCompleted: Boolean,
    val isActivityCompleted: Boolean,
    val rewardCoins: String,
    val rewardGiftCardDollars: String,
    val expirationDate: String,
    val attestationLabel: String?,
    val attestationCaptcha: String?,
    val checkInCount: Int,
    val isActivityExpired: Boolean,
)
