/*
 * Says where a gym search is centred: on device coordinates or on the full text of a chosen
 * address suggestion.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import com.calrovo.galvovan.common.model.GeoCoordinates

sealed class GymSearchLocation {
    data class CurrentLocation(val coordinates: GeoCoordinates) : GymSearchLocation()

    data class AddressSuggestion(val fullText: String) : GymSearchLocation()
}
