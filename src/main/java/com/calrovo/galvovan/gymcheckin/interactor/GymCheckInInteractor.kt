/*
 * Declares the suspend operations the gym check-in flow relies on: loading an activity's details,
 * finding gyms near coordinates or near a chosen address suggestion, autocompleting addresses, and
 * syncing an attestation for a picked place. Formatters shared by implementations sit beside it.
 */
package com.calrovo.galvovan.gymcheckin.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.GeoCoordinates
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.ResolverStyle

interface GymCheckInInteractor : Interactor {
    /**
     * A null result means no details could be produced for this config id.
     */
    suspend fun getDetails(configId: String, isAfterCheckInConfirmation: Boolean = false):
        GymCheckInDetails?

    suspend fun findGymsAround(
        geoCoordinates: GeoCoordinates,
        filter: String = "",
    ): List<Gym>

    suspend fun addressAutocompleteSuggestions(query: String): List<AddressAutocompleteSuggestion>

    suspend fun findGymsAround(
        addressSuggestionFullText: String,
        filter: String,
    ): List<Gym>

    suspend fun syncAttestation(
        configId: String,
        placeId: String,
        placeName: String,
        placeType: String,
    )
}

/**
 * Months and days print without leading zeros, the year with four digits.
 */
internal val expirationDateFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")
/**
 * One decimal rounded half up, so 1.25 becomes "1.3" and 3 becomes "3.0".
 */
internal val distanceInMilesFormat = DecimalFormat("0.0").apply { roundingMode = RoundingMode.HALF_UP }

// Instants are formatted without fractional seconds
internal val checkInTimestampFormatter = DateTimeFormatterBuilder()
    .parseCaseInsensitive()
    .appendInstant(0)
    .toFormatter()
    .withResolverStyle(ResolverStyle.STRICT)
