/*
 * Holds a mailing name and address; only the second street line may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class GiftCardAddressForm(
    val firstName: String,
    val lastName: String,
    val streetAddress1: String,
    val streetAddress2: String?,
    val city: String,
    val country: String,
    val stateProvince: String,
    val zipPostalCode: String,
)
