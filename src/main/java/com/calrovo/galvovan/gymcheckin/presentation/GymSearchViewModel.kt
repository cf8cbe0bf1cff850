package com.calrovo.galvovan.gymcheckin.presentation

import com.calrovo.galvovan.common.model.GeoCoordinates

/**
 * Returns null when either string is null or unparsable, e.g. "12.5" and "x".
 */
internal fun geoCoordinatesOrNull(
    latitudeString: String?,
    longitudeString: String?
): GeoCoordinates? {
    val latitude = latitudeString?.toDoubleOrNull() ?: return null
    val longitude = longitudeString?.toDoubleOrNull() ?: return null

    return GeoCoordinates(latitude, longitude)
}
