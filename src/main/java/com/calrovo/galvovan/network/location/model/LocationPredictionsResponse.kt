package com.calrovo.galvovan.network.location.model

/**
 * Result object for getting zip code predictions from the location service
 */
data class LocationPredictionsResponse (
    /**
     * City associated with zipcode
     */
    val city: String,

    /**
     * State associated with zipcode
     */
    val state: String,

    /**
     * Zip Code
     */
    val zip: String
)
