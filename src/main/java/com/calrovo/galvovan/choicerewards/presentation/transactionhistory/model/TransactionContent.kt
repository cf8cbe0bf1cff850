/*
 * Holds one transaction row's display values, a showDivider flag, and onItemClicked, a callback
 * taking a String.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model

import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName

data class TransactionContent(
    val id: String,
    val type: RewardTypeName,
    val title: String?,
    val amount: String?,
    val imageUrl: String?,
    val giftCardUrl: String?,
    val dateRedeemed: String?,
    val showDivider: Boolean,
    val onItemClicked: (String) -> Unit
)
