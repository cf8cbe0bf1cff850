package com.calrovo.galvovan.common.ext

import com.calrovo.galvovan.common.model.SsoRallyCallerPath
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrl

inline fun String.toLowerCaseLocalized(): String = lowercase(Locale.getDefault())

inline fun String.toUpperCaseLocalized(): String = uppercase(Locale.getDefault())

/**
 * Capitalizes the first word and the rest of the words are all lower case.
 */
fun String.capitalizeWordsLocalized() =
    trim()
        .toLowerCaseLocalized()
        .split(" ")
        .joinToString(" ") {
            // Runs of spaces split into empty words, which come back unchanged, so the original
            // spacing survives.
            it.capitalizeLocalized()
        }

/**
 * Capitalizes the first word and make everything else as is.
 */
fun String.capitalizeLocalized() =
    if (isNotEmpty()) {
        buildString {
            val firstChar = this@capitalizeLocalized[0]
            // Only a lowercase first letter is titlecased; the rest of the string is kept as is.
            if (firstChar.isLowerCase()) {
                append(firstChar.titlecase(Locale.getDefault()))
            } else {
                append(firstChar)
            }
            append(this@capitalizeLocalized.substring(1))
        }
    } else {
        this
    }

fun String.addSsoOutQuery(path: SsoRallyCallerPath? = null): String {
    // Only add params if no rally params are present
    return if (!contains("Rally-Caller", true)) {
        val rallyCallerPath = SsoRallyCallerPath.Platform.DEFAULT.value + ".unknown"
        // HttpUrl.get throws IllegalArgumentException when the receiver is not a valid http or
        // https URL.
        this.toHttpUrl()
            .newBuilder()
            .addQueryParameter(
                "rally-caller",
                rallyCallerPath
            )
            .toString()
    } else {
        this
    }
}

fun String.toPhoneNumberUriString(): String = if (!startsWith("tel:")) "tel:$this" else this

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/**
 * Select raw USD amount from a string representation of a number.
 * Format a long USD value to a shortened version.
 * Converts 1000 -> "$1K"; 1000000 -> "$1M".
 *
 * @return the shortened USD string, or null if not in the proper format/cannot convert to a double.
 */
fun String.toShortDollarsFormat(): String? {
    // Only one leading "$" is removed; grouping separators such as "1,000" fail parsing and give
    // null.
    val amount = removePrefix("$")
    val value = try {
        amount.toDouble()
    } catch (e: NumberFormatException) {
        return null
    }
    // "$1500" becomes "$1.5K". The digits follow the default locale, so some locales print "1,5K".
    return "$" + value.toShortNumber(1, true)
}
