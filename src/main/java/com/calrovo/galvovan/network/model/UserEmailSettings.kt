/*
 * Groups a user's fourteen boolean email preferences: twelve send flags and two unsubscribe flags.
 */
package com.calrovo.galvovan.network.model

/**
 * No field is nullable or has a default, so every flag must be supplied when it is built.
 */
data class UserEmailSettings(
    val sendMessageAlert: Boolean,
    val sendDiscussionComment: Boolean,
    val sendWeeklyRecommendations: Boolean,
    val sendWeeklyActivitySummary: Boolean,
    val sendContactRequest: Boolean,
    val sendFollowAlert: Boolean,
    val sendTeamRequestAlert: Boolean,
    val sendTeamStartAlert: Boolean,
    val sendMissionsIntervalReminder: Boolean,
    val sendMissionsJoinDigest: Boolean,
    val sendMobileAppDownload: Boolean,
    val sendDonationsMilestone: Boolean,
    val unsubscribeHealthRecs: Boolean,
    val unsubscribeAll: Boolean
)
