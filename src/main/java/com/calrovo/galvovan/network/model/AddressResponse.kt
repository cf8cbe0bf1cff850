/*
 * Postal address parsed from a network response; any field may be null when the response omits it.
 */
package com.calrovo.galvovan.network.model

data class AddressResponse(
    val streetAddress1: String?,
    val streetAddress2: String?,
    val city: String?,
    val stateCode: String?,
    val zipCode: String?,
    val countryCode: String?
)
