/*
 * Holds one donor entry parsed by Gson: a user id, a display name and the donation as a whole
 * number.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DonorResponse(
    @SerializedName("userId") val userId: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("donation") val donation: Int
)
