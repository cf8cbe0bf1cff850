/*
 * Holds the fields of a mailing address form; only companyName and streetAddress2 are optional,
 * and every other field must be non-null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardAddressFormData(
    val firstName: String,
    val lastName: String,
    val companyName: String?,
    val streetAddress1: String,
    val streetAddress2: String?,
    val city: String,
    val country: String,
    val stateProvince: String,
    val zipPostalCode: String
)
