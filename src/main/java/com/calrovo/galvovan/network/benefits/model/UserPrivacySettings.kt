/*
 * Groups five required PrivacySetting values, one for each area of a user's data.
 */
package com.calrovo.galvovan.network.benefits.model

data class UserPrivacySettings(
    val profile: PrivacySetting,
    val goals: PrivacySetting,
    val search: PrivacySetting,
    val statusUpdates: PrivacySetting,
    val healthInformation: PrivacySetting,
)
