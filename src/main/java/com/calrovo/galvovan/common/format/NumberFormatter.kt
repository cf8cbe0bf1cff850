package com.calrovo.galvovan.common.format

import com.calrovo.galvovan.common.locale.LocaleProvider
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Using the provided [LocaleProvider] will give you access to format numbers according to it's locale.
 */
interface NumberFormatter {
    /**
     * Fraction digits follow the locale's number format defaults.
     */
    fun <T : Number> formatNumber(value: T): String

    /** default currency format. **/
    fun <T : Number> formatCurrency(
        value: T,
        currency: Currency = Currency.USD,
        minimumFractionDigits: Int? = null,
        maximumFractionDigits: Int? = null
    ): String

    /** format as currency with exactly 2 decimal places. **/
    fun <T : Number> formatCurrencyTwoDecimals(value: T, currency: Currency = Currency.USD): String

    /**
     * Format a decimal with the given number of digits.
     *
     * @param numberOfDecimals number of decimal digits to include in the output.
     * @param round if true, uses the HALF_UP rounding mode, otherwise, just floors the float the value.
     */
    fun <T : Number> formatDecimal(value: T, numberOfDecimals: Int, round: Boolean = true): String

    /** Currencies available for formatting. **/
    enum class Currency {
        /**
         * Each constant's name must be an ISO 4217 code, because the formatter passes it to
         * java.util.Currency.getInstance.
         */
        USD
    }
}

/**
 * Creates a [NumberFormatter] using the [localeProvider] to build and cache NumberFormats.
 */
fun NumberFormatter(
    localeProvider: LocaleProvider,
): NumberFormatter {
    return object : NumberFormatter {
        /**
         * The locale is read once, on first use, so later locale changes do not reach
         * formatNumber. The currency and decimal formatters read it on every call.
         */
        private val numberFormatter by lazy { NumberFormat.getNumberInstance(localeProvider.getLocale()) }
        private val percentageFormatter by lazy { NumberFormat.getPercentInstance(localeProvider.getLocale()) }

        override fun <T : Number> formatNumber(value: T): String {
            return numberFormatter.format(value)
        }

        override fun <T : Number> formatCurrency(
            value: T,
            currency: NumberFormatter.Currency,
            minimumFractionDigits: Int?,
            maximumFractionDigits: Int?
        ): String {
            // A new instance is built on each call, so the mutations below never leak between
            // calls.
            return NumberFormat.getCurrencyInstance(localeProvider.getLocale())
                .apply {
                    this.currency = java.util.Currency.getInstance(currency.name)
                    // A null argument keeps the currency's default digit count, such as 2 for USD.
                    minimumFractionDigits?.let { this.minimumFractionDigits = it }
                    maximumFractionDigits?.let { this.maximumFractionDigits = it }
                }
                .format(value)
        }

        override fun <T : Number> formatCurrencyTwoDecimals(
            value: T,
            currency: NumberFormatter.Currency
        ): String = formatCurrency(
            value = value,
            currency = currency,
            minimumFractionDigits = 2,
            maximumFractionDigits = 2
        )

        override fun <T : Number> formatDecimal(value: T, numberOfDecimals: Int, round: Boolean): String {
            return formatDecimal(
                value = value,
                minimumNumberOfDecimals = numberOfDecimals,
                maximumNumberOfDecimals = numberOfDecimals,
                round = round,
            )
        }

        fun <T : Number> formatDecimal(
            value: T,
            minimumNumberOfDecimals: Int,
            maximumNumberOfDecimals: Int,
            round: Boolean
        ): String {
            return NumberFormat.getNumberInstance(localeProvider.getLocale())
                .apply {
                    // Maximum is set before minimum. If the minimum exceeds the maximum, the
                    // maximum is raised to match.
                    maximumFractionDigits = maximumNumberOfDecimals
                    minimumFractionDigits = minimumNumberOfDecimals
                    roundingMode = if (round) {
                        RoundingMode.HALF_UP
                    } else {
                        // FLOOR rounds toward negative infinity, so -1.25 with one decimal gives
                        // "-1.3".
                        RoundingMode.FLOOR
                    }
                }.format(value)
        }
    }
}
