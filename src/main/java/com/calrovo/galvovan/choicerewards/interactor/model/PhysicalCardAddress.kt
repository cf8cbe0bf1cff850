/*
 * Immutable name-and-address value; every field is a non-null String, so streetAddress2 must also
 * be supplied.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class PhysicalCardAddress(
    val firstName: String,
    val lastName: String,
    val streetAddress: String,
    val streetAddress2: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val country: String,
)
