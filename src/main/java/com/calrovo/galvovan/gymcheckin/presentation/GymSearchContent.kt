/*
 * Holds one full state of the gym search screen: its list rows, the optional location button and
 * toolbar input, the cancel flag, the chosen suggestion text and the user's coordinates.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import com.calrovo.galvovan.common.model.GeoCoordinates

data class GymSearchContent(
    val items: List<GymSearchItemContent>,
    val locationButton: LocationButton?,
    val toolbarInput: ToolbarInput?,
    val showToolbarCancel: Boolean,
    val selectedAddressSuggestionFullText: String?,
    val userLocation: GeoCoordinates?
)
