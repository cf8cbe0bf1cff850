package com.calrovo.galvovan.common.ext

import com.calrovo.galvovan.common.model.SsoRallyCallerPath
import okhttp3.HttpUrl
import java.util.Locale

fun String.toLowerCaseLocalized(): String = lowercase(Locale.getDefault())

fun String.toUpperCaseLocalized(): String = uppercase(Locale.getDefault())

fun String.capitalizeWordsLocalized(): String {
  // Splitting on single spaces keeps empty words from repeated spaces, so inner spacing survives.
  return trim().toLowerCaseLocalized().split(" ").joinToString(" ") { it.capitalizeLocalized() }
}

fun String.capitalizeLocalized(): String {
  return replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.getDefault())
    else it.toString()
  }
}

fun String.addSsoOutQuery(
  path: SsoRallyCallerPath? = null,
): String {
  // The check matches "Rally-Caller" anywhere in the string, ignoring case, so a URL that already
  // names a caller is returned unchanged. HttpUrl.get throws on text that is not an http or https
  // URL.
  if (!this.contains("Rally-Caller", ignoreCase = true)) {
    val caller = "${SsoRallyCallerPath.Platform.DEFAULT.value}.unknown"
    return HttpUrl.get(this).newBuilder()
      .addQueryParameter("rally-caller", caller)
      .toString()
  }
  return this
}

fun String.toPhoneNumberUriString() = if (startsWith("tel:")) this else { "tel:$this" }

fun String?.isNotNullOrBlank() = !isNullOrBlank()

fun String.toShortDollarsFormat(): String? {
  // Only one leading "$" is removed; any other non-numeric text returns null.
  val withoutDollarSignPrefix = removePrefix("$")
  val value = try {
    withoutDollarSignPrefix.toDouble()
  } catch (ex: NumberFormatException) {
    return null
  }
  return "$" + value.toShortNumber(1, true)
}
