/*
 * Maps a challenge's schedule from JSON into threeten LocalDateTime values, together with optional
 * repeat details.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

import org.threeten.bp.LocalDateTime

/**
 * All four dates are declared non-null, and only repeatDetails may be null.
 */
data class ChallengeDatesResponse(
    @SerializedName("startDate")
    val startDate: LocalDateTime,
    @SerializedName("endDate")
    val endDate: LocalDateTime,
    @SerializedName("openDate")
    val openDate: LocalDateTime,
    @SerializedName("lastJoinableDate")
    val lastJoinableDate: LocalDateTime,
    @SerializedName("repeatDetails")
    val repeatDetails: RepeatDetailsResponse?
)
