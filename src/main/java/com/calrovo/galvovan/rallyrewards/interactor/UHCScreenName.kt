/*
 * Enumerates screen names, each paired with the string stored in its value.
 */
package com.calrovo.galvovan.rallyrewards.interactor

/**
 * Represent screenName
 * [value] screen name
 */
enum class UHCScreenName(val value: String) {
    UCARD_SCREEN("UCardScreen"),
    RENEW_ACTIVE("RenewActiveLandingScreen"),
    COMMUNICATION_PREFERENCES("CommunicationPreferences");
}
