/*
 * Gson-mapped JSON text for a change-reward modal; every field is nullable, so each caller must
 * handle any missing string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChangeRewardModalResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("shortDesc")
    val shortDesc: String?,
    @SerializedName("ctaLabel")
    val ctaLabel: String?,
    @SerializedName("miscTitle")
    val miscTitle: String?,
    @SerializedName("miscDesc")
    val miscDesc: String?,
)
