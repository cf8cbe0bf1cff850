package com.calrovo.galvovan.network.model

/**
 * Wraps one consent flag as a single-field data class.
 */
data class UserConsent(
    val hasConsented: Boolean
)
