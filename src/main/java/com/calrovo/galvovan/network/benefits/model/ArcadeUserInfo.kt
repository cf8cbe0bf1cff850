/*
 * Holds one user's personal details, all non-null; age is stored apart from dob.
 */
package com.calrovo.galvovan.network.benefits.model

data class ArcadeUserInfo(
    val firstName: String,
    val lastName: String,
    val dob: String,
    val age: Int,
    val gender: String,
    val state: String,
    val zipCode: String,
    val maritalStatus: String,
    val primaryCustomerId: String,
)
