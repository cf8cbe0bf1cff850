/*
 * A transaction history result is either Data, with the redeemed total and transactions sorted
 * into lists by reward type, or the single Error object, so a `when` must handle both.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

sealed class ChoiceRewardsTransactionHistoryData {
    data class Data(
        val totalAmountRedeemed: BigDecimal,
        private val allTransactions: List<ChoiceTransaction>,
        val hraTransactions: List<ChoiceTransaction>,
        val hsaTransactions: List<ChoiceTransaction>,
        val giftCardTransactions: List<ChoiceTransaction>,
        val premiumDiscountTransactions: List<ChoiceTransaction>,
        val unknownTypeTransactions: List<ChoiceTransaction>,
    ) : ChoiceRewardsTransactionHistoryData()

    object Error : ChoiceRewardsTransactionHistoryData()
}
