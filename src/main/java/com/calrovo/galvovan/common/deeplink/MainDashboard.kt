package com.calrovo.galvovan.common.deeplink

/**
 * This enum class contains all the screen names for the main dashboard deeplink.
 */
enum class MainDashboard(val screenName: String) {
    /**
     * Changing this string changes the screen name this deeplink entry matches.
     */
    MAIN_DASHBOARD("mainDashboard")
}
