package com.calrovo.galvovan.gymcheckin.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.GeoCoordinates

interface GymCheckInInteractor : Interactor {
    /**
     * isAfterCheckInConfirmation defaults to false, so ordinary callers can omit it.
     */
    suspend fun getDetails(configId: String, isAfterCheckInConfirmation: Boolean = false):
        GymCheckInDetails?

    suspend fun findGymsAround(
        geoCoordinates: GeoCoordinates,
        filter: String = "",
    ): List<Gym>

    suspend fun addressAutocompleteSuggestions(query: String): List<AddressAutocompleteSuggestion>

    /**
     * This overload searches by the full text of an address suggestion. Unlike the coordinate
     * overload, its filter has no default.
     */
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
