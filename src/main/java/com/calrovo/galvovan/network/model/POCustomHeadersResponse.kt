/*
 * Holds thirteen optional text values that Gson reads from JSON, each property filled from the key
 * named in its SerializedName annotation. A Kotlin property can be renamed without changing the
 * JSON key it reads.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key that is absent or sent as null leaves that
 * property null, and callers must check each one.
 */
data class POCustomHeadersResponse(
    @SerializedName("available") val available: String?,
    @SerializedName("gatekeeper") val gatekeeper: String?,
    @SerializedName("lockedByGatekeeper") val lockedByGatekeeper: String?,
    @SerializedName("pendingGatekeeper") val pendingGatekeeper: String?,
    @SerializedName("complete") val complete: String?,
    @SerializedName("expired") val expired: String?,
    @SerializedName("bonus") val bonus: String?,
    @SerializedName("upcoming") val upcoming: String?,
    @SerializedName("progressMeterPrimary") val progressMeterPrimary: String?,
    @SerializedName("progressMeterPrimaryBonus") val progressMeterPrimaryBonus: String?,
    @SerializedName("progressMeterPrimaryTotal") val progressMeterPrimaryTotal: String?,
    @SerializedName("progressMeterAdditionalBonus") val progressMeterAdditionalBonus: String?,
    @SerializedName("greetings") val greetings: String?,
)
