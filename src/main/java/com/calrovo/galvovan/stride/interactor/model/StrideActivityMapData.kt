/*
 * Pairs a program id with a nullable coin configuration list.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideActivityMapData(
    val programId: String,
    val coinConfig: List<StrideCoinConfigData>?,
)
