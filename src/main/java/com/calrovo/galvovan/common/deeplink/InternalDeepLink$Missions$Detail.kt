package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Missions$Detail`(
    private val missionId: String,
    private val from: String = "",
    private val isInGoalPod: Boolean = false,
    private val goalPodMissionCount: Int = 0,
    private val showNotification: Boolean = false
): InternalDeepLink() {

    /**
     * Booleans and the count become text, e.g. isInGoalPod=true and goalPodMissionCount=2 put
     * "true" and "2" into the link.
     */
    override fun Resources.getValue(): String {
        return getString(R.string.deep_link_missions_detail)
            .replace("{missionId}", missionId)
            .replace("{from}", from)
            .replace("{isInGoalPod}", isInGoalPod.toString())
            .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
            .replace("{showNotification}", showNotification.toString())
    }

    /**
     * Prints the short name Detail rather than the full class name a data class would show.
     */
    override fun toString(): String =
        "Detail(missionId=$missionId, from=$from, isInGoalPod=$isInGoalPod, " +
            "goalPodMissionCount=$goalPodMissionCount, showNotification=$showNotification)"
}
