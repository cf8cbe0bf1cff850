/*
 * Holds a user's id, name, login count, sponsorship, roles, permissions and settings; only
 * firstName is non-nullable.
 */
package com.calrovo.galvovan.network.model

data class User(
    val userId: String?,
    val displayName: String?,
    val loginCount: Int?,
    val sponsorship: Sponsorship?,
    val roles: List<String>?,
    val permissions: List<String>?,
    val settings: UserSettings?,
    val firstName: String,
)
