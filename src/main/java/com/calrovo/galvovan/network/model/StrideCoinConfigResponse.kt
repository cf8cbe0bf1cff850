/*
 * Pairs a level number with a coin allocation, both plain integers.
 */
package com.calrovo.galvovan.network.model

data class StrideCoinConfigResponse(
    val level: Int,
    val coinAllocation: Int
)
