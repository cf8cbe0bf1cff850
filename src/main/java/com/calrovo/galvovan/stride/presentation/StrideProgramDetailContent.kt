/*
 * Immutable screen state for the program detail screen; every field except deviceName has a
 * default, and the vo-prefixed strings are used only as screen-reader content descriptions,
 * separate from the visible text.
 */
package com.calrovo.galvovan.stride.presentation

data class StrideProgramDetailContent(
    val isVisible: Boolean = false,
    val rewardCoin: String = "",
    val rewardGiftCard: String = "",
    val levelCopyName: String = "",
    val levelIconUrl: String = "",
    val levelAmount: String = "",
    val deviceName: String?,
    val deviceIconUrl: String = "",
    val description: String = "",
    val expirationDate: String = "",
    val voRewardCoin: String = "",
    val voRewardGiftCard: String = "",
    val voImage: String = "",
    val voDeviceGroup: String? = ""
)
