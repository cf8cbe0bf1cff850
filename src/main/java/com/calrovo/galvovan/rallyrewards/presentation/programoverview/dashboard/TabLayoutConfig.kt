/*
 * Holds two tab-layout flags.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

data class TabLayoutConfig(
    val shouldShowTabLayout: Boolean,
    val isUserInputEnabled: Boolean
) {
    companion object {
        /**
         * Both flags are false here, so the tabs stay hidden and ignore input until a config says
         * otherwise.
         */
        val default = TabLayoutConfig(
            shouldShowTabLayout = false,
            isUserInputEnabled = false
        )
    }
}
