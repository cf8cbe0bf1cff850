/*
 * Lists the high, medium and low health impact levels Gson reads from JSON strings.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionHealthImpactResponse {

    @SerializedName("high")
    HIGH,

    @SerializedName("medium")
    MEDIUM,

    @SerializedName("low")
    LOW,
}
