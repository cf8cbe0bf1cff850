/*
 * Builds the user-facing text for card screens from card transaction data and date strings,
 * reading every label from Android Resources. buildTransactionTitle picks a heading: an
 * unavailable message when the debit/credit indicator is undefined, a purse-based label for
 * benefit deposits, or otherwise the retailer name. Benefit deposits go through getBenefitDeposit,
 * which hands reward-only items to filterClientReasonCode. toTransactionItems turns each item into
 * a row with a title and a signed dollar amount. All functions are stateless extensions.
 */
package com.calrovo.galvovan.ucardenhance.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.toShortMonthFormat
import com.calrovo.galvovan.rewards.shared.presentation.ext.amountPrefixSymbol
import com.calrovo.galvovan.rewards.shared.presentation.ext.getDisplayString
import com.calrovo.galvovan.ucard.interactor.model.DebitCreditIndicator
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionDetailsData
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionItemsData
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionItems
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Parses only the first ten characters as an ISO yyyy-MM-dd date. A null receiver, text shorter
 * than ten characters or an unparseable date throws inside the try, and the function returns null.
 */
fun String?.getDateLabel(showExpiredLabel: Boolean, resources: Resources): String? {
    return try {
        val date = LocalDate.parse(this?.substring(0, 10), DateTimeFormatter.ISO_LOCAL_DATE)
            .atStartOfDay()
        if (showExpiredLabel) {
            resources.getString(R.string.expires_x, date.toShortMonthFormat())
        } else {
            // The renewal label shows the day after the parsed date.
            resources.getString(R.string.renews_x, date.plusDays(1).toShortMonthFormat())
        }
    } catch (exception: Exception) {
        null
    }
}

/**
 * Produces one row per item. Every row gets the sign prefix of the whole transaction's indicator,
 * and each discount amount goes through toString into BigDecimal before formatting.
 */
fun UCardTransactionDetailsData.toTransactionItems(resources: Resources): List<TransactionItems> {
    return this.items.map {
        TransactionItems(
            title = it.getTransactionItemTitle(resources),
            amount = this.debitCreditIndicator.amountPrefixSymbol() + resources.getString(
                R.string.dollar_x,
                BigDecimal(it.s3DiscountAmount.toString())
            )
        )
    }
}

fun UCardTransactionItemsData.getTransactionItemTitle(
    resources: Resources
): String {
    return this.let { items -> items.uCardPurseType.getDisplayString(resources) }
}

fun UCardTransactionDetailsData.buildTransactionTitle(
    resources: Resources
): String {
    // The undefined indicator is checked first, so even a benefit deposit with an undefined
    // indicator shows the unavailable text.
    return if (debitCreditIndicator == DebitCreditIndicator.UNDEFINED) {
        resources.getString(R.string.transaction_details_unavailable)
    } else if (transactionType.equals("Benefit Deposit", ignoreCase = true)) {
        getBenefitDeposit(resources)
    } else {
        getRetailerName()
    }
}

/**
 * Falls back to the transaction type when the retailer or its name is null.
 */
private fun UCardTransactionDetailsData.getRetailerName(): String =
    retailer?.name ?: transactionType

/**
 * Uses a single purse label only when every item shares that purse. The empty list is tested first
 * because all() is true on an empty list, and mixed purses also fall through to OTC_FOOD.
 */
private fun UCardTransactionDetailsData.getBenefitDeposit(resources: Resources): String {
    return when {
        items.isEmpty() -> UCardPurseType.OTC_FOOD.getDisplayString(resources)
        items.all { item -> item.uCardPurseType == UCardPurseType.HOUSE_CALLS } -> {
            UCardPurseType.HOUSE_CALLS.getDisplayString(resources)
        }
        items.all { item -> item.uCardPurseType == UCardPurseType.RENEW_REWARDS } -> {
            filterClientReasonCode(resources)
        }
        items.all { item -> item.uCardPurseType == UCardPurseType.OTC } -> {
            UCardPurseType.OTC.getDisplayString(resources)
        }
        items.all { item -> item.uCardPurseType == UCardPurseType.FLEX } -> {
            UCardPurseType.FLEX.getDisplayString(resources)
        }
        else -> UCardPurseType.OTC_FOOD.getDisplayString(resources)
    }
}

/**
 * More than one item always gives the earned-rewards text, as does a single item with a null or
 * empty reason code. A single "MANUAL" code, in any case, gives the adjustment text.
 */
private fun UCardTransactionDetailsData.filterClientReasonCode(resources: Resources): String {
    return if (items.size > 1) {
        resources.getString(R.string.earned_rewards)
    } else {
        val clientReasonCode = items.firstOrNull()?.clientReasonCode?.isNotEmpty()
        if (clientReasonCode.orFalse()) {
            val reasonCode = items.firstOrNull()?.clientReasonCode
            if (reasonCode?.equals("MANUAL", ignoreCase = true).orFalse()) {
                resources.getString(R.string.transaction_rewards_adjustment)
            } else if (reasonCode != null && reasonCode.contains('|')) {
                // Uses the segment after the first bar, so "A|B|C" yields "B".
                resources.getString(R.string.transaction_rewards_dash, reasonCode.split('|')[1])
            } else {
                reasonCode ?: resources.getString(R.string.earned_rewards)
            }
        } else {
            resources.getString(R.string.earned_rewards)
        }
    }
}
