package com.calrovo.galvovan.network.infrastructure.logging

import kotlin.ranges.IntRange

data class ErrorLoggingExclude(
    val codeRanges: Iterable<IntRange>
) {
    /**
     * Each single code becomes a one-element range, e.g. 404 becomes 404..404.
     */
    constructor(vararg codes: Int) : this(codes.map { it..it })

    constructor(vararg codeRanges: IntRange) : this(codeRanges.toList())

    companion object {
        val CLIENT_ERROR_RANGE = 400..499
        val SERVER_ERROR_RANGE = 500..599
    }
}
