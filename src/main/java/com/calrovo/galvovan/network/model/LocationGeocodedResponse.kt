/*
 * Holds a geocoded location parsed by Gson from JSON.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * The zip field accepts zipCode or zip, and geoLocation accepts geo or coords.
 */
data class LocationGeocodedResponse(
    val city: String,
    val state: String,
    @SerializedName(value = "zipCode", alternate = ["zip"])
    val zip: String,
    @SerializedName(value = "geo", alternate = ["coords"])
    val geoLocation: ArrayList<Double>,
    val country: String
)
