package com.calrovo.galvovan.common.model

/**
 * A point on the map, in degrees.
 */
data class GeoCoordinates(
    val latitude: Double,
    val longitude: Double,
)
