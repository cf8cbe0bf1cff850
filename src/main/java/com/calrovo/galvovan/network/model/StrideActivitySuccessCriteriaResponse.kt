/*
 * Holds a count, times, alongside an interval kept as a plain string.
 */
package com.calrovo.galvovan.network.model

data class StrideActivitySuccessCriteriaResponse(
    val times: Int,
    val interval: String
)
