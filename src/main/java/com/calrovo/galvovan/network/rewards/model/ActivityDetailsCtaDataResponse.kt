/*
 * Gson model holding optional primary and secondary call-to-action data; either is null when its
 * JSON key is absent.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

data class ActivityDetailsCtaDataResponse(
    @SerializedName("primaryCtaData")
    val primaryCtaData: CallToActionDataResponse?,

    @SerializedName("secondaryCtaData")
    val secondaryCtaData: CallToActionDataResponse?
)
