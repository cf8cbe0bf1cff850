package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Card hub content shown before the plan is effective.
 */
data class HubContentResponse(
    @SerializedName("servicesAndOffers") val servicesAndOffers: ServicesAndOffersResponse?
)
