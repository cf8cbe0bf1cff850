/*
 * Carries a user's basic profile fields: first name, last name and dob are required, and the other
 * six may be null.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.MaritalStatus

/**
 * dob is kept as a raw String, and no date parsing happens here.
 */
data class UserInfoResponse(
    val firstName: String,
    val lastName: String,
    val dob: String,
    val age: Int?,
    val gender: String?,
    val state: String?,
    val zipCode: String?,
    val maritalStatus: MaritalStatus?,
    val primaryCustomerId: String?,
)
