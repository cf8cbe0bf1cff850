/*
 * Holds a user's name, email and address, and every field is nullable.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class UserAddressesData(
    val firstName: String?,
    val lastName: String?,
    val address: AddressData?,
    val email: String?
)
