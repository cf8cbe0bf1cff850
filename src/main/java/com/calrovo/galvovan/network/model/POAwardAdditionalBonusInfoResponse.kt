/*
 * Gson model of the optional bonus block nested in an award earning response.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * An absent amount stays 0, as Gson fills fields by reflection without running this constructor.
 */
data class POAwardAdditionalBonusInfoResponse(
    @SerializedName("additionalBonusAwardAmount")
    val additionalBonusAwardAmount: Int,
    @SerializedName("additionalBonusAwardMedia")
    val additionalBonusAwardMedia: POAwardMediaResponse?,
    @SerializedName("additionalBonusAwardType")
    val additionalBonusAwardType: POAwardTypeResponse?,
    @SerializedName("additionalBonusAwardDescription")
    val additionalBonusAwardDescription: String?
)
