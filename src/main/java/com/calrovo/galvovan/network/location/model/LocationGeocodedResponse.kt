package com.calrovo.galvovan.network.location.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads zip from zipCode or zip and geoLocation from geo or coords; writing uses zipCode and
 * geo.
 */
data class LocationGeocodedResponse (
    /**
     * City associated with zipcode and coordinates
     */
    val city: String,

    /**
     * State associated with zipcode and coordinates
     */
    val state: String,

    /**
     * Zip code associated with zipcode and coordinates
     */
    @SerializedName(value = "zipCode", alternate = ["zip"])
    val zip: String,

    /**
     * Employee geolocation coordinates <-180, 180> <-90, 90>
     */
    @SerializedName(value = "geo", alternate = ["coords"])
    val geoLocation: ArrayList<Double>,

    /**
     * Employee's country
     */
    val country: String
)
