/*
 * Holds eligibility display text, component names, and separate eligibility and partner error
 * strings.
 */
package com.calrovo.galvovan.network.user.model

data class RegistrationEligibility(
    val title: String,
    val errorMsg: String,
    val placeholder: String,
    val components: List<String>,
    val eligibilityError: String,
    val partnerError: String
)
