/*
 * Holds a postal address as five non-null strings with one address line.
 */
package com.calrovo.galvovan.network.user.model

data class ContactDetail (
    val addressLine1: String,
    val city: String,
    val postalCode: String,
    val state: String,
    val country: String
)
