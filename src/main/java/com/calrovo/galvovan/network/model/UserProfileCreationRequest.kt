/*
 * Gathers the data for a profile-creation request: displayName and avatar must be given, and every
 * other field defaults to null when left out.
 */
package com.calrovo.galvovan.network.model

data class UserProfileCreationRequest(
    val viewTypeParam: String? = null,
    val displayName: String,
    val avatar: String,
    val acceptedTerms: Boolean? = null,
    val acceptedHipaa: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val title: String? = null,
    val expertise: String? = null,
)
