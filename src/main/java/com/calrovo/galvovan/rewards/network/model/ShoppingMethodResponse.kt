/*
 * Gson model of one shopping method: a title, a description and a features list, plus an optional
 * type and status.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only type, status and statusDownDescription are nullable, so only those can be missing without
 * breaking the declared types.
 */
data class ShoppingMethodResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: ShoppingMethodTypeResponse?,
    @SerializedName("description")
    val description: String,
    @SerializedName("features")
    val features: List<UCardPurseTypeResponse>,
    @SerializedName("status")
    val status: ShoppingMethodStatus?,
    @SerializedName("statusDownDescription")
    val statusDownDescription: String?
)
