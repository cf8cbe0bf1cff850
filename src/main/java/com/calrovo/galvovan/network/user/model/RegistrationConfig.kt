/*
 * Bundles registration settings: eligibility, branding, page list, country and an integer age of
 * consent.
 */
package com.calrovo.galvovan.network.user.model

data class RegistrationConfig(
    val eligibility: RegistrationEligibility,
    val branding: Branding,
    val pages: List<String>,
    val country: String,
    val ageOfConsent: Int
)
