/*
 * Maps card purse types and debit/credit indicators to display values: a localized purse label
 * read from the given Resources, a minus sign for debits, and a text style that marks credits as
 * success. Each function is a plain lookup with no shared state.
 */
package com.calrovo.galvovan.rewards.shared.presentation.ext

import android.content.res.Resources
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.rewards.shared.presentation.R
import com.calrovo.galvovan.ucard.interactor.model.DebitCreditIndicator
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType

fun UCardPurseType.getDisplayString(resources: Resources): String {
    return when (this) {
        UCardPurseType.OTC -> {
            resources.getString(R.string.ucard_purse_type_otc_credit)
        }
        // Three food and grocery purse types share the same benefit credit label.
        UCardPurseType.OTC_FOOD, UCardPurseType.OTC_FOOD_UTILITIES, UCardPurseType.GROCERY -> {
            resources.getString(R.string.ucard_purse_type_benefit_credit)
        }
        UCardPurseType.RENEW_REWARDS -> {
            resources.getString(R.string.ucard_purse_type_renew_rewards)
        }
        UCardPurseType.HOUSE_CALLS -> {
            resources.getString(R.string.ucard_purse_type_house_call)
        }
        UCardPurseType.FLEX -> {
            resources.getString(R.string.ucard_purse_type_flex_credit)
        }
        UCardPurseType.DEFAULT -> {
            resources.getString(R.string.ucard_purse_type_default)
        }
        else -> {
            resources.getString(R.string.ucard_purse_type_unknown_as_deposit)
        }
    }
}

/**
 * Only DEBIT gets a prefix, so every other indicator, CREDIT included, gives an empty string.
 */
fun DebitCreditIndicator.amountPrefixSymbol(): String =
    if (this == DebitCreditIndicator.DEBIT) "-" else ""

fun DebitCreditIndicator.textStyle(): DittoTextStyle =
    if (this == DebitCreditIndicator.CREDIT) DittoTextStyle.BODY_SUCCESS else DittoTextStyle.BODY_PRIMARY
