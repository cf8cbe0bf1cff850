/*
 * Maps the capitalized strings in the JSON to enum constants through Gson's SerializedName names.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Names must match exactly, so an unlisted string becomes null rather than UNKNOWN.
 */
enum class RelationshipStatusResponse {
    @SerializedName("Employee")
    EMPLOYEE,
    @SerializedName("Spouse")
    SPOUSE,
    @SerializedName("Dependant")
    DEPENDANT,
    @SerializedName("Other")
    OTHER,
    @SerializedName("Unknown")
    UNKNOWN
}
