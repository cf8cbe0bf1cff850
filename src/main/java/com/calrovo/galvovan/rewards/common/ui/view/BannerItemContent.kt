/*
 * A label and an enabled flag for one balance on the banner.
 */
package com.calrovo.galvovan.rewards.common.ui.view

data class BannerItemContent(
    val label: String = "",
    val isEnabled: Boolean = false
)
