/*
 * Holds a user's first name, last name, nested address and email, each of them nullable.
 */
package com.calrovo.galvovan.rewards.network.model

data class UserAddressesResponse(
  val firstName: String?,
  val lastName: String?,
  val address: AddressResponse?,
  val email: String?
)
