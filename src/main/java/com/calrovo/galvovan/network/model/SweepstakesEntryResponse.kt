/*
 * Result of a sweepstakes entry. The success flag and message are non-null types, while id,
 * activityKind and the claim code may be null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SweepstakesEntryResponse constructor(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("id") val id: String?,
    @SerializedName("activityKind") val activityKind: String?,
    @SerializedName("amazonClaimCode") val amazonClaimCode: String?
)
