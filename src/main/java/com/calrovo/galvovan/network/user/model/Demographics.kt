package com.calrovo.galvovan.network.user.model

/**
 * Holds a person's demographic fields as six non-null strings, including dob and ssn.
 */
data class Demographics (
    val firstName: String,
    val lastName: String,
    val dob: String,
    val gender: String,
    val relationship: String,
    val ssn: String
)
