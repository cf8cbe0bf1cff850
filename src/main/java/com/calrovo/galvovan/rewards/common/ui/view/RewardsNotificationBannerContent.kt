/*
 * The defaults give a blank message, which setContent ignores.
 */
package com.calrovo.galvovan.rewards.common.ui.view

data class RewardsNotificationBannerContent(
    val message: String = "",
    val showBanner: Boolean = false
)
