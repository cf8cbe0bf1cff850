package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$HealthActivity$LandingScreen`(
    private val tab: String = "myactivities"
) : InternalDeepLink() {
    /**
     * Replaces every {tab} in the template; with no argument the myactivities tab is used.
     */
    override fun Resources.getValue(): String {
        return getString(R.string.deep_link_health_activity)
            .replace("{tab}", tab)
    }

    override fun toString(): String = "LandingScreen(tab=$tab)"
}
