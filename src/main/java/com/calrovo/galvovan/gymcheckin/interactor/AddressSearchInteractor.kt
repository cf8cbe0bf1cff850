/*
 * Declares address lookup as two steps: autocomplete suggestions first, then geocoding a chosen
 * suggestion's full text. awaitPredictions turns a Places autocomplete Task into a suspending
 * call. It registers a completion listener that settles a CompletableDeferred, so the caller
 * suspends until the task finishes and then gets the predictions, a cancellation, or an
 * IOException.
 */
package com.calrovo.galvovan.gymcheckin.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.GeoCoordinates
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred

interface AddressSearchInteractor : Interactor {

    /**
     * countryFilter defaults to "US"; passing null explicitly searches without a country
     * restriction.
     */
    suspend fun autocompleteAddress(query: String, countryFilter: String? = "US"): List<AddressAutocompleteSuggestion>

    suspend fun geocode(addressSuggestionFullText: String): GeoCoordinates?
}

internal suspend fun Task<FindAutocompletePredictionsResponse>.awaitPredictions(): List<AutocompletePrediction> {
    val completable = CompletableDeferred<List<AutocompletePrediction>>()
    addOnCompleteListener {
        when {
            // Cancelling the deferred makes await throw a CancellationException in the caller.
            it.isCanceled -> completable.cancel()

            it.isSuccessful -> {
                val predictions: FindAutocompletePredictionsResponse? = it.result
                // A null response yields an empty list rather than an error.
                completable.complete(predictions?.autocompletePredictions ?: emptyList())
            }

            else -> completable.completeExceptionally(
                it.exception?.let { IOException(it) }
                    ?: IOException("Failed to get autocomplete results"),
            )
        }
        Unit
    }
    return completable.await()
}
