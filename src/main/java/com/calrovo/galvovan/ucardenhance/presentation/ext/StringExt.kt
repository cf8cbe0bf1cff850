/*
 * Prefixes each d-ddd-ddd-dddd phone number with "tel:".
 */
package com.calrovo.galvovan.ucardenhance.presentation.ext

fun String.linkifyPhoneNumbers(): String {
    val phoneRegex = """\d{1}-\d{3}-\d{3}-\d{4}""".toRegex()
    return phoneRegex.replace(this) { "tel:${it.value}" }
}
