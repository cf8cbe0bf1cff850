/*
 * Wraps a single item count, matched by Gson to the key numItems.
 */
package com.calrovo.galvovan.rewards.network.model

data class DonationsWithCount(val numItems: Int)
