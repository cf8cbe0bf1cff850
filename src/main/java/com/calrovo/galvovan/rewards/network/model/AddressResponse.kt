/*
 * Gson model of a postal address. Names match JSON keys directly, and every field may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class AddressResponse(
    val streetAddress1: String?,

    val streetAddress2: String?,

    val city: String?,

    val stateCode: String?,

    val zipCode: String?,

    val countryCode: String?
)
