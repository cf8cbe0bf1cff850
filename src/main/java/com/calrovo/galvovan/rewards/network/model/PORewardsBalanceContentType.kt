/*
 * Enum of content service kinds, supplying the service argument for the balance query's content
 * block.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class PORewardsBalanceContentType(private val contentType: String) {
    @SerializedName("Gift")
    GIFT_CARD("Gift"),
    @SerializedName("UCard")
    U_CARD("UCard"),
    @SerializedName("Choice")
    CHOICE("Choice"),
    @SerializedName("Reloadable")
    RELOADABLE("Reloadable"),
    @SerializedName("ReloadableNotOrdered")
    RELOADABLE_NOT_ORDERED("ReloadableNotOrdered");

    fun getContentType() = contentType
}
