/*
 * Helpers that turn HTML into styled text and build a plural, locale-formatted coin cost label.
 */
package com.calrovo.galvovan.common.ui.util

import android.content.res.Resources
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.calrovo.galvovan.common.ui.R
import java.text.NumberFormat

fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun getRallyCoinsCostLabel(price: Int?, resources: Resources): String {
    // A null price counts as 0, so the plural form for zero is chosen.
    val thisCost = price ?: 0
    val formattedCost = NumberFormat.getNumberInstance().format(thisCost)
    // The raw count chooses the plural form, and the locale-formatted number is inserted into the
    // text.
    return resources.getQuantityString(R.plurals.rally_coin_plurals, thisCost, formattedCost)
}
