/*
 * Either offers current location or shows the selected location's text.
 */
package com.calrovo.galvovan.gymcheckin.presentation

sealed class LocationButton {

    object UseCurrentLocation : LocationButton()

    data class SelectedLocation(
        val text: String,
    ) : LocationButton()
}
