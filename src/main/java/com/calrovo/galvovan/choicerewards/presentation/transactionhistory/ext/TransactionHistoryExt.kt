/*
 * Turns a possibly null list of ChoiceTransaction records into TransactionContent models, then
 * wraps those models in row items. For each entry it picks a title by reward type, rounds the
 * amount, drops empty URLs and formats the date. It also marks whether the entry is the last row.
 * A null input gives an empty list.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.ext

import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceTransaction
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.TransactionContentViewItem
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.TransactionContent
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.ext.roundTo2Decimal
import com.calrovo.galvovan.common.ext.toMonthDateFullYear

fun List<ChoiceTransaction>?.toTransactionContent(
    onItemClickAction: (String) -> Unit
): List<TransactionContent> {
    // Only HRA and gift-card transactions carry displayName as a title; the view item still
    // replaces the HRA title with a fixed string.
    return this?.mapIndexed { index, item ->
        val title = if (item.rewardType == RewardTypeName.HRA ||
            item.rewardType == RewardTypeName.GIFT_CARDS
        ) {
            item.displayName
        } else {
            null
        }

        // With three transactions, indexes 0 and 1 get showDivider true and index 2 gets false. A
        // missing createdAt gives an empty date. The click forwards the unfiltered item.cardURL.
        TransactionContent(
            id = item.id,
            type = item.rewardType,
            title = title,
            amount = item.amount.roundTo2Decimal().toString(),
            imageUrl = item.imageURL.takeIf {
                it.isNotNullOrBlank()
            },
            giftCardUrl = item.cardURL.takeIf {
                it.isNotNullOrBlank()
            },
            dateRedeemed = item.createdAt?.toMonthDateFullYear() ?: "",
            showDivider = index != this.size - 1,
            onItemClicked = { onItemClickAction.invoke(item.cardURL) }
        )
    }.orEmpty()
}

/**
 * Wraps each model in a TransactionContentViewItem, keeping the order.
 */
fun List<TransactionContent>.asTransactionContentViewItem(): List<TransactionContentViewItem> {
    return map {
        TransactionContentViewItem(it)
    }
}
