/*
 * Immutable value record of coordinates, address fields and an isUserEntered flag; @Keep keeps it
 * intact under code shrinking.
 */
package com.calrovo.galvovan.common.model

import androidx.annotation.Keep

@Keep
data class UserLocation(
    val isUserEntered: Boolean,
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val postalCode: String,
    val state: String,
    val country: String
)
