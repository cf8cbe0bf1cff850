/*
 * Enumerates discount kinds, each paired with a private string value.
 */
package com.calrovo.galvovan.marketplace.interactor.model

enum class DiscountType(private val value: String) {
    DX("DX"),
    PERCENT_OFF("PercentOff"),
    DOLLAR_OFF("DollarOff"),
    UNKNOWN("");

    companion object
}
