/*
 * Pairs one reward level with the number of coins it allocates.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideCoinConfigResponse(
    val level: Int,
    val coinAllocation: Int
)
