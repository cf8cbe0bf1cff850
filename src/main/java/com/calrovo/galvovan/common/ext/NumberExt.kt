/*
 * Formats numbers as display text: doubles become locale-formatted strings with fixed decimals,
 * compact K/M/B suffixes or integer text, and BigDecimals are cut to two places.
 */
package com.calrovo.galvovan.common.ext

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.ln
import kotlin.math.pow

/**
 * example 1.1K
 * example 1M
 */
fun Double.toShortNumber(numberOfDecimals: Int, removeTailZero: Boolean): String {
    return if (this < 1000) {
        toDecimals(if (removeTailZero && this % 1 == 0.0) 0 else numberOfDecimals)
    } else {
        // The exponent picks the suffix: 1500.0 gives ln(1500)/ln(1000) ≈ 1.06, so exp is 1,
        // shortNumber is 1.5 and the result is "1.5K" with one decimal.
        val exp = (ln(this) / ln(1000.0)).toInt()
        val shortNumber = this / 1000.0.pow(exp.toDouble())
        shortNumber.toDecimals(if (removeTailZero && shortNumber % 1 == 0.0) 0 else numberOfDecimals) + "KMB"[exp - 1]
    }
}

fun Double.toDecimals(numberOfDecimals: Int): String =
    NumberFormat.getInstance().run {
        if (numberOfDecimals >= 0 && this is DecimalFormat) {
            maximumFractionDigits = numberOfDecimals
            minimumFractionDigits = numberOfDecimals
        }

        return@run format(this@toDecimals)
    }

fun Double.trim(): String {
    val integerPart: Int = this.toInt()
    val withoutDecimal: Double = integerPart.toDouble()

    // Whole values such as 3.0 print as "3", while 3.5 prints through %s.
    return if (withoutDecimal < this || withoutDecimal > this) {
        String.format("%s", this)
    } else {
        String.format("%d", integerPart)
    }
}

fun BigDecimal.roundTo2Decimal(): BigDecimal {
    // FLOOR rounds toward negative infinity, so 1.239 becomes 1.23 and -1.231 becomes -1.24.
    return setScale(2, RoundingMode.FLOOR)
}
