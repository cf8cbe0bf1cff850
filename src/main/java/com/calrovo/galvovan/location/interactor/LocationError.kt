/*
 * Reasons a location lookup can fail; LocationException uses the constant's name as its message.
 */
package com.calrovo.galvovan.location.interactor

enum class LocationError {
    OUTSIDE_UNITED_STATES,
    STATE_ABBREVIATION_LOOKUP_FAILED,
    NO_ADDRESSES_RETURNED_BY_GEO_CODER,
    LOCATION_NOT_AVAILABLE,
    COUNTRY_NAME_NULL,
    POSTAL_CODE_NULL,
    LOCALITY_NULL
}
