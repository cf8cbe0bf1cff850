/*
 * Holds a level's display name plus its icon and gray icon strings.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideActivityLevelCopyResponse(
    val name: String,
    val icon: String,
    val grayIcon: String
)
