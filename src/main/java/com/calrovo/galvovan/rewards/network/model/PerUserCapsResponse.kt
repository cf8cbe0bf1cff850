/*
 * Holds per-user entry caps, with optional counts of the user's entries and wins.
 */
package com.calrovo.galvovan.rewards.network.model

data class PerUserCapsResponse(
    val perUserCap: Int,
    val maxUsersEntries: Int,
    val userEntryCount: Int?,
    val userEntryWinCount: Int?
)
