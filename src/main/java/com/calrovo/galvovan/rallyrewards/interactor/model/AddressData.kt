/*
 * Represents a postal address in which every part, including the country code, may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class AddressData(
    val streetAddress1: String?,
    val streetAddress2: String?,
    val city: String?,
    val stateCode: String?,
    val zipCode: String?,
    val countryCode: String?
)
