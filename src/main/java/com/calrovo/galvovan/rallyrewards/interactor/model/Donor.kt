/*
 * A donor's user id, display name and donated amount.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class Donor(
    val userId: String,
    val displayName: String,
    val donation: Int
)
