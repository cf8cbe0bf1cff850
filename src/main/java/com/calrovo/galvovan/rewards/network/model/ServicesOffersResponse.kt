/*
 * Gson model grouping a nullable title and description with optional nested renewActive and
 * groceryCoupons responses; any part may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ServicesOffersResponse(
    @SerializedName("description")
    val description: String?,
    @SerializedName("renewActive")
    val renewActive: UCardRenewActiveResponse?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("groceryCoupons")
    val groceryCoupons: GroceryCouponsResponse?
)
