package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Missions$About`(
    private val missionId: String,
    private val from: String = "",
    private val isInGoalPod: Boolean = false,
    private val goalPodMissionCount: Int = 0
): InternalDeepLink() {

    /**
     * Booleans and the count are written as text, e.g. "false" and "0"; an empty from leaves
     * nothing where {from} stood.
     */
    override fun Resources.getValue(): String {
        return getString(R.string.deep_link_missions_about)
            .replace("{missionId}", missionId)
            .replace("{from}", from)
            .replace("{isInGoalPod}", isInGoalPod.toString())
            .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
    }

    override fun toString(): String =
        "About(missionId=$missionId, from=$from, isInGoalPod=$isInGoalPod, goalPodMissionCount=$goalPodMissionCount)"
}
