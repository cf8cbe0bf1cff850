/*
 * Combines the email and privacy settings; either part may be null, so readers must handle a
 * missing section.
 */
package com.calrovo.galvovan.network.benefits.model

data class UserSettings(
    val email: UserEmailSettings?,
    val privacy: UserPrivacySettings?
)
