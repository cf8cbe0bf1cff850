/*
 * Holds a user's privacy choices, with one non-null PrivacySetting for each of five areas.
 */
package com.calrovo.galvovan.network.model

data class UserPrivacySettings(
    val profile: PrivacySetting,
    val goals: PrivacySetting,
    val search: PrivacySetting,
    val statusUpdates: PrivacySetting,
    val healthInformation: PrivacySetting,
)
