/*
 * Model that carries only an item count and has no Gson annotations.
 */
package com.calrovo.galvovan.rewards.network.model

data class DirectExchangesWithCount(val numItems: Int)
