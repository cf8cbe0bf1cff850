package com.calrovo.galvovan.common.ui.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps an amount field to at most [decimalDigits] digits after the decimal point and one point.
 * An edit that would break that is dropped, so the field keeps its previous text.
 */
class DecimalDigitsInputFilter(private val decimalDigits: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val point = result.indexOf(".")
        return when {
            point < 0 -> null
            result.indexOf(".", point + 1) >= 0 -> ""
            result.length - point - 1 > decimalDigits -> ""
            else -> null
        }
    }
}
