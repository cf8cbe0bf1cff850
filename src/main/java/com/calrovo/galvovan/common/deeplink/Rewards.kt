package com.calrovo.galvovan.common.deeplink

/**
 * This enum class contains all the screen names for Rewards deeplinks.
 */
enum class Rewards(val screenName: String) {
    /**
     * Changing this string changes the screen name this deeplink entry matches.
     */
    LEVEL_CHANGE("rewardsStrideLevelChange")
}
