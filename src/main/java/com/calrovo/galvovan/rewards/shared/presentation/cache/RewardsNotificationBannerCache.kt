/*
 * Holds the banner text and whether to show it. The setters are private, so only the two methods
 * below change them, and each sets both values.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

class RewardsNotificationBannerCache {
    var rewardsNotificationBannerText: String = ""
        private set
    var showNotificationBanner: Boolean = false
        private set

    /**
     * The banner is shown even when the text is empty.
     */
    fun setAndShowNotificationBanner(text: String) {
        rewardsNotificationBannerText = text
        showNotificationBanner = true
    }

    fun reset() {
        rewardsNotificationBannerText = ""
        showNotificationBanner = false
    }
}
