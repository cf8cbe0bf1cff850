/*
 * Holds a user's email preferences as fourteen immutable Boolean flags: twelve named send flags
 * and two named unsubscribe flags.
 */
package com.calrovo.galvovan.network.benefits.model

/**
 * As a data class, changing one flag means calling copy with that named argument, and equality
 * compares all fourteen flags.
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
    val unsubscribeAll: Boolean,
)
