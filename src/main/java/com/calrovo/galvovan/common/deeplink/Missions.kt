package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object Missions {
    data class About(
        private val missionId: String,
        private val from: String = "",
        private val isInGoalPod: Boolean = false,
        private val goalPodMissionCount: Int = 0
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // Booleans become "true" or "false" and the count its decimal text. An empty from
                // replaces {from} with nothing.
                return getString(R.string.deep_link_missions_about)
                    .replace("{missionId}", missionId)
                    .replace("{from}", from)
                    .replace("{isInGoalPod}", isInGoalPod.toString())
                    .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
            }
    }

    data class Detail(
        private val missionId: String,
        private val from: String = "",
        private val isInGoalPod: Boolean = false,
        private val goalPodMissionCount: Int = 0,
        private val showNotification: Boolean = false
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // Each replace runs on the previous result, so a value holding a later
                // placeholder's text, such as "{from}" inside missionId, is substituted as well.
                return getString(R.string.deep_link_missions_detail)
                    .replace("{missionId}", missionId)
                    .replace("{from}", from)
                    .replace("{isInGoalPod}", isInGoalPod.toString())
                    .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
                    .replace("{showNotification}", showNotification.toString())
            }
    }
}
