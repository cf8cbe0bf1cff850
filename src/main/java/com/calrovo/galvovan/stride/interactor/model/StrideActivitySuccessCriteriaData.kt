/*
 * Pairs a public times count with a private interval string.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideActivitySuccessCriteriaData(
    val times: Int,
    private val interval: String
)
