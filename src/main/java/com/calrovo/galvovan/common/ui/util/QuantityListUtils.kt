/*
 * Builds the options for a quantity picker, capped by how many units the coin balance can pay for
 * and by a second limit.
 */
package com.calrovo.galvovan.common.ui.util

import kotlin.math.max
import kotlin.math.min

fun createQuantityList(coinsBalance: Int, requiredCoins: Int?, quantityLimit: Int): List<String> {
    val result = arrayListOf<String>()
    // A null or non-positive cost gives an empty list.
    val coins = requiredCoins ?: return result
    if (coins <= 0) return result
    // Balance 25, cost 10 and limit 5 give min(2, 5) = 2, so the list is "1", "2". A result of
    // zero or less gives an empty range.
    val max = min(coinsBalance / coins, quantityLimit)
    for (i in 1..max) result.add(i.toString())
    return result
}

fun createQuantityList(coinsBalance: Int, requiredCoins: Int, userEntryCount: Int, maxUsersEntries: Int): List<String> {
    val result = arrayListOf<String>()
    if (requiredCoins <= 0) return result
    // A non-positive maximum means there is no entry cap.
    val userEntryLimit = if (maxUsersEntries > 0) maxUsersEntries else Int.MAX_VALUE
    val remainingQuantity = max((userEntryLimit - userEntryCount), 0)
    val max = min(remainingQuantity, coinsBalance / requiredCoins)
    // Balance 100, cost 30, with 1 of 3 entries used, gives min(2, 3) = 2, so the options are "1 |
    // 30 Rally Coins" and "2 | 60 Rally Coins".
    for (i in 1..max) result.add("$i | ${i * requiredCoins} Rally Coins")
    return result
}
