/*
 * Gson reads a redemption reply into a required success flag and message, plus a nullable id,
 * activity kind and claim code.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class RedemptionResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("activityKind")
    val activityKind: String? = null,
    @SerializedName("amazonClaimCode")
    val amazonClaimCode: String? = null
)
