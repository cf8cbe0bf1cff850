/*
 * Holds sponsorship details decoded by Gson, with each @SerializedName annotation pinning the JSON
 * key for its property.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

/**
 * Only the three primary fields are declared non-null, though Gson can still leave them null when
 * the JSON omits them.
 */
data class Sponsorship(
    @SerializedName("primaryPartner")
    val primaryPartner: String,
    @SerializedName("primaryClient")
    val primaryClient: String,
    @SerializedName("primaryAffiliation")
    val primaryAffiliation: String,
    @SerializedName("primaryClientId")
    val primaryClientId: String?,
    @SerializedName("friendlyClientId")
    val friendlyClientId: String?,
    @SerializedName("segmentationId")
    val segmentationId: String?,
    @SerializedName("segmentationName")
    val segmentationName: String?
)
