/*
 * Holds the balance labels and flags for the banner and works out whether it shows.
 */
package com.calrovo.galvovan.rewards.common.ui.view

data class BannerContent(
    val rallyCoinsBalance: BannerItemContent = BannerItemContent(),
    val rallyGiftCardBalance: BannerItemContent = BannerItemContent(),
    val isUHC: Boolean = false,
    private val canShowBanner: Boolean = true
) {
    // used for the visibility of the banner
    val isVisible: Boolean =
        canShowBanner && (rallyCoinsBalance.isEnabled || rallyGiftCardBalance.isEnabled)
}
