/*
 * Pairs email and privacy settings; either one may be null.
 */
package com.calrovo.galvovan.network.model

data class UserSettings(val email: UserEmailSettings?, val privacy: UserPrivacySettings?)
