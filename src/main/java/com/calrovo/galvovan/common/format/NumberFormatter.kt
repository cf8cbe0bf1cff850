package com.calrovo.galvovan.common.format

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
