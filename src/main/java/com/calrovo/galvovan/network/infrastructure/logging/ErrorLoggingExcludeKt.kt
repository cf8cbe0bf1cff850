@file:JvmName("ErrorLoggingExcludeKt")

package com.calrovo.galvovan.network.infrastructure.logging

import okhttp3.Response

/**
 * Only failed HTTPS responses with code 400 or above are logged, unless excluded by tag.
 */
internal fun Response.shouldLogError(): Boolean =
    !isSuccessful && request.isHttps && code >= 400 && !isErrorLoggingExclude()

private fun Response.isErrorLoggingExclude(): Boolean {
    val exclude = request.tag(ErrorLoggingExclude::class.java)
    // A request without an ErrorLoggingExclude tag excludes nothing.
    return exclude?.codeRanges?.any { code in it } ?: false
}
