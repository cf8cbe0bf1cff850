/*
 * Combined user profile. userId, displayName and roles are private, but they still count in
 * equality and toString.
 */
package com.calrovo.galvovan.user.interactor

data class UserProfileData(
    val firstName: String,
    val primaryPartner: String,
    val primaryClient: String,
    val primaryAffiliation: String,
    private val userId: String,
    private val displayName: String?,
    private val roles: List<String>,
)
