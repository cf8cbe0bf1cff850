/*
 * Maps sponsorship JSON through Gson, and each @SerializedName key matches its property name, so
 * renaming a property keeps the same JSON key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class Sponsorship(
    @SerializedName("primaryPartner") val primaryPartner: String,
    @SerializedName("primaryClient") val primaryClient: String,
    @SerializedName("primaryAffiliation") val primaryAffiliation: String,
    @SerializedName("primaryClientId") val primaryClientId: String?,
    @SerializedName("friendlyClientId") val friendlyClientId: String?,
    @SerializedName("segmentationId") val segmentationId: String?,
    @SerializedName("segmentationName") val segmentationName: String?
)
