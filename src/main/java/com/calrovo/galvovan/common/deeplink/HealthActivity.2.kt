package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object HealthActivity {
    /**
     * With no argument, {tab} becomes "myactivities". Any other tab text is inserted unchanged.
     */
    data class LandingScreen(
        private val tab: String = "myactivities"
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_health_activity)
                    .replace("{tab}", tab)
            }
    }
}
