/*
 * Gson reads a JSON object into fifteen nullable strings keyed by the annotated names, and a
 * missing key leaves its field null. The first eight keys and recommended match those of
 * POCustomHeaderDescriptionsResponse, while the extra keys hold progress meter labels and a
 * greeting.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle null for any header the JSON omits. The five
 * progressMeter strings are read independently, and nothing here derives one from another.
 */
data class POCustomHeadersResponse(
        @SerializedName("available")
        val available: String?,
        @SerializedName("gatekeeper")
        val gatekeeper: String?,
        @SerializedName("lockedByGatekeeper")
        val lockedByGatekeeper: String?,
        @SerializedName("pendingGatekeeper")
        val pendingGatekeeper: String?,
        @SerializedName("complete")
        val complete: String?,
        @SerializedName("expired")
        val expired: String?,
        @SerializedName("bonus")
        val bonus: String?,
        @SerializedName("upcoming")
        val upcoming: String?,
        @SerializedName("progressMeterPrimary")
        val progressMeterPrimary: String?,
        @SerializedName("progressMeterPrimaryBonus")
        val progressMeterPrimaryBonus: String?,
        @SerializedName("progressMeterPrimaryTotal")
        val progressMeterPrimaryTotal: String?,
        @SerializedName("progressMeterAdditionalBonus")
        val progressMeterAdditionalBonus: String?,
        @SerializedName("progressMeterTertiaryBonus")
        val progressMeterTertiaryBonus: String?,
        @SerializedName("greetings")
        val greetings: String?,
        @SerializedName("recommended")
        val recommended: String?
)
