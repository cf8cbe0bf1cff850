/*
 * Lists every row kind the gym search list can show: a Google Places attribution, section headers,
 * gym results, a no-results message given as a string resource, and address suggestions. Because
 * the class is sealed, a when over these rows can be exhaustive.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import androidx.annotation.StringRes

sealed class GymSearchItemContent {
    object GooglePlacesAttribution : GymSearchItemContent()

    data class Header(val text: String) : GymSearchItemContent()

    data class SearchResult(
        val id: String,
        val name: String,
        val category: String?,
        val address: String,
        val distance: String,
        val gymListForAnalytics: String,
        val indexInGymListForAnalytics: Int
    ) : GymSearchItemContent()

    data class NoResults(@StringRes val errorMessageRes: Int) : GymSearchItemContent()

    data class AddressSuggestion(
        val line1: String,
        val line2: String,
        val fullText: String
    ) : GymSearchItemContent()
}
