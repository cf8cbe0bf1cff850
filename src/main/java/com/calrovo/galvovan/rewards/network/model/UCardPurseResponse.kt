/*
 * Gson model of one uCard purse: its optional type, optional start and end date strings, original
 * and available amounts as Float, and optional grocery discount details.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only availableAmount is declared non-nullable here.
 */
data class UCardPurseResponse(
    @SerializedName("uCardPurseType")
    val uCardPurseType: UCardPurseTypeResponse?,

    @SerializedName("startDate")
    val startDate: String?,

    @SerializedName("endDate")
    val endDate: String?,

    @SerializedName("originalAmount")
    val originalAmount: Float?,

    @SerializedName("availableAmount")
    val availableAmount: Float,

    @SerializedName("groceryDiscountsInfo")
    val groceryDiscountsInfo: GroceryDiscountInfoResponse?
)
