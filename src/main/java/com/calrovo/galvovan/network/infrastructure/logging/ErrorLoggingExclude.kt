/*
 * Decides whether a failed response gets error logged, skipping status codes covered by an
 * ErrorLoggingExclude attached as the request's tag.
 */
package com.calrovo.galvovan.network.infrastructure.logging

import kotlin.ranges.IntRange
import okhttp3.Response

data class ErrorLoggingExclude(
    val codeRanges: Iterable<IntRange>
) {
    constructor(vararg codes: Int) : this(codes.map { it..it })

    constructor(vararg codeRanges: IntRange) : this(codeRanges.toList())

    companion object {
        val CLIENT_ERROR_RANGE = 400..499
        val SERVER_ERROR_RANGE = 500..599
    }
}

/**
 * This is true only for unsuccessful HTTPS responses with code 400 or higher, so a tagged range of
 * 400..499 suppresses a 404.
 */
internal fun Response.shouldLogError(): Boolean =
    !isSuccessful && request.isHttps && code >= 400 && !isErrorLoggingExclude()

private fun Response.isErrorLoggingExclude(): Boolean {
    val exclude = request.tag(ErrorLoggingExclude::class.java)
    return exclude?.codeRanges?.any { code in it } ?: false
}
