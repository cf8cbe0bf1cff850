/*
 * Implements address search with a Places client for suggestions and an Android Geocoder for
 * coordinates. Each call runs inside withInteractorContext with a CacheOptions key built from its
 * arguments, so different queries or filters get different keys. Autocomplete turns each
 * prediction into plain strings. Geocode looks up at most one match and returns null when nothing
 * is found or the lookup throws.
 */
package com.calrovo.galvovan.gymcheckin.interactor

import android.location.Address
import android.location.Geocoder
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.GeoCoordinates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressSearchInteractorImpl(private val placesClient: PlacesClient, private val geocoder: Geocoder) :
    AddressSearchInteractor {

    override suspend fun autocompleteAddress(query: String, countryFilter: String?): List<AddressAutocompleteSuggestion> =
        withInteractorContext(
            CacheOptions(
                "com.calrovo.galvovan.gymcheckin.interactor.AddressAutocompleteInteractor.CACHE_KEY_AUTOCOMPLETE_ADDRESS($query, $countryFilter)",
            ),
        ) {
            val request = addressAutocompleteRequest(query, countryFilter)
            // Each prediction maps to one suggestion, keeping the order the Places client
            // returned.
            placesClient.findAutocompletePredictions(request).awaitPredictions().map {
                AddressAutocompleteSuggestion(
                    primaryText = it.getPrimaryText(null).toString(),
                    secondaryText = it.getSecondaryText(null).toString(),
                    fullText = it.getFullText(null).toString(),
                )
            }
        }

    override suspend fun geocode(addressSuggestionFullText: String): GeoCoordinates? =
        withInteractorContext(
            CacheOptions(
                "com.calrovo.galvovan.gymcheckin.interactor.AddressAutocompleteInteractor.CACHE_KEY_GEOCODE($addressSuggestionFullText)",
            ),
        ) {
            // getFromLocationName blocks, so it runs on the IO dispatcher rather than the caller's
            // thread.
            val geocodedAddresses = withContext(Dispatchers.IO) {
                try {
                    // A maxResults of 1 fetches only the first match; the returned list may still
                    // be null, which the last line handles.
                    geocoder.getFromLocationName(addressSuggestionFullText, 1)
                } catch (exception: Exception) {
                    // Any failure becomes an empty list, so geocode returns null instead of
                    // throwing.
                    emptyList<Address>()
                }
            }
            geocodedAddresses?.firstOrNull()?.let { GeoCoordinates(it.latitude, it.longitude) }
        }

    private fun addressAutocompleteRequest(
        query: String,
        countryFilter: String?,
    ): FindAutocompletePredictionsRequest {
        val requestBuilder = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
        // A null filter leaves the country unset, so predictions are not restricted to any
        // country.
        if (countryFilter != null) {
            requestBuilder.setCountry(countryFilter)
        }
        // TypeFilter.ADDRESS limits predictions to addresses.
        return requestBuilder
            .setTypeFilter(TypeFilter.ADDRESS)
            .build()
    }
}
