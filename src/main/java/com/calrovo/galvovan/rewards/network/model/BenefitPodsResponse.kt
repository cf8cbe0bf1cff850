/*
 * Gson model with two optional sections, balances and service offers, each nullable and defaulting
 * to null, so either may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class BenefitPodsResponse(
    @SerializedName("balances") val balances: BalancesResponse? = null,
    @SerializedName("servicesOffers") val servicesOffers: ServicesOffersResponse? = null,
)
