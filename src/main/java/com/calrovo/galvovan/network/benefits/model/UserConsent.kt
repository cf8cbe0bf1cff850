/*
 * Wraps one flag telling whether the user has given consent.
 */
package com.calrovo.galvovan.network.benefits.model

data class UserConsent(
    val hasConsented: Boolean
)
