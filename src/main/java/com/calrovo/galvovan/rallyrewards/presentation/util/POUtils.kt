/*
 * Turns reward-program data into display strings. Amounts are formatted by award media: dollars
 * through NumberFormatter, percentages with a percent sign, and anything else as raw BigDecimal
 * text. getFormattedLimitString builds on that formatter and adds a limit label. Award types and
 * media map to localized labels, and the gift-card types reuse the capitalized wording from
 * getGiftCardWording. The date helpers each put a month-date-year string into their own template
 * resource.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.toMonthDateFullYear
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardMediaData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.presentation.R
import java.math.BigDecimal
import java.time.LocalDateTime

fun getFormattedCurrencyString(
    value: BigDecimal,
    awardMediaResponse: POAwardMediaData?,
    numberFormatter: NumberFormatter,
    currencyDecimals: Int
): String {
    return when (awardMediaResponse) {
        POAwardMediaData.DOLLARS -> {
            // The same digit count is passed as both minimum and maximum, so the fraction length
            // is fixed instead of being left to the formatter's defaults.
            numberFormatter.formatCurrency(
                value = value,
                maximumFractionDigits = currencyDecimals,
                minimumFractionDigits = currencyDecimals
            )
        }

        // For example, a value of 12.5 gives "12.5%" with no locale formatting.
        POAwardMediaData.PERCENT -> {
            "$value%"
        }

        else -> {
            // Covers null, POINTS and COINS. BigDecimal.toString keeps the scale, so 5.00 prints
            // as "5.00".
            value.toString()
        }
    }
}

fun getFormattedLimitString(
    value: BigDecimal,
    awardMediaResponse: POAwardMediaData?,
    res: Resources,
    numberFormatter: NumberFormatter,
    currencyDecimals: Int
): String {
    // Only a non-null media gets the po_limit label, added after a space. A null media falls back
    // to the bare number with no label.
    return if (awardMediaResponse != null) {
        "${getFormattedCurrencyString(
            value, awardMediaResponse, numberFormatter, currencyDecimals
        )} ${res.getString(R.string.po_limit)}"
    } else {
        value.toString()
    }
}

fun awardTypeEnumToDisplayString(
    awardType: POAwardTypeData?,
    resources: Resources,
    isUhc: Boolean
): String {
    // A missing type gets the generic reward label, which several fulfilled and partner types
    // below also use.
    return if (awardType == null) {
        resources.getString(R.string.po_label_reward)
    } else {
        // Used only by the two gift-card branches, which put it into the
        // po_label_gift_card_credits template.
        val giftCardText = getGiftCardWording(resources, isUhc, capitalized = true)
        // The when has no else, so it must cover every POAwardTypeData constant. A new constant
        // will not compile until it gets a label here.
        when (awardType) {
            POAwardTypeData.CLIENT_FULFILLED_HSA -> resources.getString(R.string.po_label_hsa)

            POAwardTypeData.CLIENT_FULFILLED_HRA -> resources.getString(R.string.po_label_hra)

            POAwardTypeData.CLIENT_FULFILLED_HIA -> resources.getString(R.string.po_label_hia)

            POAwardTypeData.CLIENT_FULFILLED -> resources.getString(R.string.po_label_reward)

            POAwardTypeData.CLIENT_FULFILLED_REWARD -> resources.getString(R.string.po_label_reward)

            POAwardTypeData.CLIENT_FULFILLED_GIFT_CARD -> resources.getString(R.string.po_label_gift_card)

            POAwardTypeData.RALLY_COINS -> resources.getString(R.string.po_coins)

            POAwardTypeData.HIA -> resources.getString(R.string.po_label_hia)

            POAwardTypeData.HRA -> resources.getString(R.string.po_label_hra)

            POAwardTypeData.HSA -> resources.getString(R.string.po_label_hsa)

            POAwardTypeData.RALLY_GIFT_CARD -> resources.getString(
                R.string.po_label_gift_card_credits,
                giftCardText
            )

            POAwardTypeData.GIFT_CARD -> resources.getString(
                R.string.po_label_gift_card_credits,
                giftCardText
            )

            POAwardTypeData.ACH -> resources.getString(R.string.po_label_bank_dep)

            POAwardTypeData.ACH_DEPOSIT -> resources.getString(R.string.po_label_bank_dep)

            POAwardTypeData.WIRE -> resources.getString(R.string.po_label_hsa)

            POAwardTypeData.WALGREENS_REWARD -> resources.getString(R.string.po_label_reward)

            POAwardTypeData.WELLNESS_ACCOUNT -> resources.getString(R.string.po_label_reward)

            POAwardTypeData.UCARD -> resources.getString(R.string.po_label_ucard)

            POAwardTypeData.DEDUCTIBLE_CREDIT -> resources.getString(R.string.po_label_deductible_credit)
        }
    }
}

fun awardMediaEnumToDisplayStringV2(
    awardMedia: POAwardMediaData?,
    resources: Resources
): String {
    // Null, or any media without a branch, yields an empty label.
    return when (awardMedia) {
        POAwardMediaData.DOLLARS -> {
            resources.getString(R.string.po_dollars)
        }

        POAwardMediaData.PERCENT -> {
            resources.getString(R.string.po_percentages)
        }

        POAwardMediaData.POINTS -> {
            resources.getString(R.string.po_points)
        }

        POAwardMediaData.COINS -> {
            resources.getString(R.string.po_coins)
        }

        else -> {
            ""
        }
    }
}

fun getPlanEndDateString(date: LocalDateTime?, resources: Resources): String {
    // A null date puts an empty string into the template, so the template text still shows without
    // a date. The three helpers below follow the same rule.
    return resources.getString(R.string.po_ends_date, date?.toMonthDateFullYear().orEmpty())
}

fun getCompletedDateString(date: LocalDateTime?, resources: Resources): String {
    return resources.getString(R.string.po_activity_completed, date?.toMonthDateFullYear().orEmpty())
}

fun getUpcomingDateString(date: LocalDateTime?, resources: Resources): String {
    return resources.getString(R.string.po_activity_starts, date?.toMonthDateFullYear().orEmpty())
}

fun getExpiredDateString(date: LocalDateTime?, resources: Resources): String {
    return resources.getString(R.string.po_activity_expired, date?.toMonthDateFullYear().orEmpty())
}
