/*
 * Groups four non-null integers that count or cap user entries and wins.
 */
package com.calrovo.galvovan.network.model

data class PerUserCaps(
    val perUserCap: Int,
    val maxUsersEntries: Int,
    val userEntryCount: Int,
    val userEntryWinCount: Int
)
