/*
 * Maps auth version strings to enum constants.
 */
package com.calrovo.galvovan.devices.interactor

/**
 * OAuth versions for device integration
 */
enum class AuthType(val value: String) {
    OAUTH_1("oauth1"),
    OAUTH_2("oauth2"),
    UNKNOWN("");

    companion object {
        fun parse(value: String?): AuthType {
            // Matching is case-sensitive; null or unmatched input yields UNKNOWN.
            return AuthType.values().find { it.value == value } ?: UNKNOWN
        }
    }
}
