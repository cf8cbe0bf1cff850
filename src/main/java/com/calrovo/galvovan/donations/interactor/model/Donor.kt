/*
 * Pairs a user id and display name with an integer donation amount.
 */
package com.calrovo.galvovan.donations.interactor.model

data class Donor(
    val userId: String,
    val displayName: String,
    val donation: Int
)
