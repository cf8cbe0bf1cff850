/*
 * Holds a location prediction as non-null city, state and zip strings.
 */
package com.calrovo.galvovan.network.model

data class LocationPredictionsResponse(
    val city: String,
    val state: String,
    val zip: String
)
