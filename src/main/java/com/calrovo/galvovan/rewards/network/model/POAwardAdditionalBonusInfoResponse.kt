/*
 * Holds the JSON for an extra bonus attached to an award earning. Gson maps each JSON key by its
 * @SerializedName, and POAwardEarningDetailsResponse nests it as additionalBonusInfo.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse
import java.math.BigDecimal

/**
 * Only the bonus amount is non-null; media, type and description are nullable and may be missing
 * from the payload.
 */
data class POAwardAdditionalBonusInfoResponse(
    @SerializedName("additionalBonusAwardAmount")
    val additionalBonusAwardAmount: BigDecimal,
    @SerializedName("additionalBonusAwardMedia")
    val additionalBonusAwardMedia: POAwardMediaResponse?,
    @SerializedName("additionalBonusAwardType")
    val additionalBonusAwardType: POAwardTypeResponse?,
    @SerializedName("additionalBonusAwardDescription")
    val additionalBonusAwardDescription: String?
)
