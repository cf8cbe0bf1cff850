/*
 * Carries a user's name, email and nested address; every field is nullable.
 */
package com.calrovo.galvovan.network.model

data class UserAddressesResponse(
    val firstName: String?,
    val lastName: String?,
    val address: AddressResponse?,
    val email: String?
)
