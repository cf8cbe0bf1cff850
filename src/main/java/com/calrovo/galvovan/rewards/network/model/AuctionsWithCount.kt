/*
 * Wraps only an auction item count from a response.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionsWithCount(val numItems: Int)
