/*
 * Holds a nullable display name, and the roles default to an empty list when Kotlin code
 * constructs it without them.
 */
package com.calrovo.galvovan.network.user.model

data class EngageUserSettings(
    val displayName: String?,
    val roles: List<String> = emptyList()
)
