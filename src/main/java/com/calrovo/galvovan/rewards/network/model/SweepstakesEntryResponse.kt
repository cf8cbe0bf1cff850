/*
 * Result of a sweepstakes entry request, with a success flag and a message that are always
 * present.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * id, activityKind and amazonClaimCode are nullable, so any of them may be missing from the reply.
 */
data class SweepstakesEntryResponse(
    @field:SerializedName("success") val success: Boolean,
    @field:SerializedName("message") val message: String,
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("activityKind") val activityKind: String?,
    @field:SerializedName("amazonClaimCode") val amazonClaimCode: String?
)
