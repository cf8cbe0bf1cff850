@file:JvmName("NumberExtKt")

package com.calrovo.galvovan.common.ext

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.ln
import kotlin.math.pow

/**
 * Scales by powers of 1000: 1,500,000 gives exp 2, newValue 1.5, "1.5M" with maxDecimals 1. Below
 * 1000, dynamicDecimals always gives zero decimals.
 */
fun Double.toShortNumber(maxDecimals: Int, dynamicDecimals: Boolean): String {
    if (this < 1000) {
        return this.toDecimals(if (dynamicDecimals) 0 else maxDecimals)
    }

    val exp = (ln(this) / ln(1000.0)).toInt()
    val newValue = this / 1000.0.pow(exp.toDouble())

    // dynamicDecimals drops decimals only for whole values, e.g. 2000 gives "2K".
    return newValue.toDecimals(if (dynamicDecimals && newValue % 1 == 0.0) 0 else maxDecimals) +
            "KMB"[exp - 1]
}

/**
 * Formats this double to the specified [decimals],
 * depending on the current [java.util.Locale].
 */
fun Double.toDecimals(decimals: Int): String =
    NumberFormat.getInstance().apply {
        // A negative count keeps the locale's default fraction digits.
        if (decimals >= 0 && this is DecimalFormat) {
            this.maximumFractionDigits = decimals
            this.minimumFractionDigits = decimals
        }
    }.format(this)

/**
 * Whole values print without a fraction: 3.0 gives "3", 3.5 gives "3.5".
 */
fun Double.trim(): String =
    if (this.toInt().toDouble() < this || this.toInt().toDouble() > this)
        "%s".format(this)
    else
        "%d".format(this.toInt())

/**
 * FLOOR rounds toward negative infinity: 1.239 gives 1.23, -1.231 gives -1.24.
 */
fun BigDecimal.roundTo2Decimal() = this.setScale(2, RoundingMode.FLOOR)
