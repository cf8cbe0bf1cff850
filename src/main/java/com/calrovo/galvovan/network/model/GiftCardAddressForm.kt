/*
 * Holds a gift card mailing address; only companyName and streetAddress2 may be null, and every
 * other field is a required string.
 */
package com.calrovo.galvovan.network.model

data class GiftCardAddressForm(
    val firstName: String,
    val lastName: String,
    val companyName: String?,
    val streetAddress1: String,
    val streetAddress2: String?,
    val city: String,
    val country: String,
    val stateProvince: String,
    val zipPostalCode: String,
)
