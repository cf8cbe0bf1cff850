package com.calrovo.galvovan.gymcheckin.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.model.GeoCoordinates

interface AddressSearchInteractor : Interactor {

    /**
     * countryFilter defaults to "US"; pass null to search without a country restriction.
     */
    suspend fun autocompleteAddress(query: String, countryFilter: String? = "US"): List<AddressAutocompleteSuggestion>

    suspend fun geocode(addressSuggestionFullText: String): GeoCoordinates?
}
