/*
 * Enum of rewards card kinds, each tied to the balance field that the balance query requests.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant carries two names: for example, U_CARD reads as "UCard" in JSON but asks for
 * "ucardBalance" in the query.
 */
enum class PORewardsBalanceCardType(private val balanceAmountType: String) {
    @SerializedName("Gift")
    GIFT_CARD("giftCardBalance"),
    @SerializedName("UCard")
    U_CARD("ucardBalance"),
    @SerializedName("Choice")
    CHOICE("choiceRewardsBalance"),
    @SerializedName("Reloadable")
    RELOADABLE("reloadableGiftCardBalance");

    fun getBalanceAmountType() = balanceAmountType
}
