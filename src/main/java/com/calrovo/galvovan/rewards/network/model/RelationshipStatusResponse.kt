/*
 * Gson turns the listed capitalised relationship strings into these constants; an unlisted string
 * deserializes to null, not UNKNOWN.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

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
