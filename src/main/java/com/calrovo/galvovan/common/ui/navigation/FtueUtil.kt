package com.calrovo.galvovan.common.ui.navigation

import android.content.res.Resources
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.ftue.interactor.FtueStep

object FtueUtil {

    /**
     * @param screen The FTUE step.
     * @param isFtue Whether this deeplink is being used in an FTUE flow.
     * @param isFromSurvey Whether this deeplink is opened from the survey.
     * @return The correct deeplink associated with the given [screen].
     */
    fun getFtueDeepLink(
        screen: FtueStep,
        isFtue: Boolean = true,
        isFromSurvey: Boolean = false,
    ): InternalDeepLink {
        // Any step not matched below falls back to the dashboard.
        return when (screen) {
            FtueStep.WELLNESS_PROFILE -> InternalDeepLink.WellnessProfile(isFtue)
            FtueStep.PLAN_SELECTION -> InternalDeepLink.PlanSelection(isFtue)
            FtueStep.SURVEY -> InternalDeepLink.Survey(isFtue = isFtue)
            // This step always opens the tracker setup tab in FTUE mode, whatever isFtue says.
            FtueStep.CONNECT_DEVICE -> TrackerManagerHolder(
                startDestination = "trackersetup",
                isFtue = true,
            )
            // Only the goal and health profile steps use isFromSurvey. The other steps drop it.
            FtueStep.GOAL_SETUP -> InternalDeepLink.GoalSetup(isFtue = isFtue, isPostSurvey = isFromSurvey)
            FtueStep.HEALTH_PROFILE -> InternalDeepLink.HealthProfile(isFtue = isFtue, isPostSurvey = isFromSurvey)
            FtueStep.SURVEY_COMPLETION -> InternalDeepLink.SurveyCompletion(isFtue)
            else -> InternalDeepLink.Dashboard
        }
    }

    /**
     * @param resources Activity resources.
     * @param ftueStep The FTUE step.
     * @return The correct deeplink string-representation associated with the given [ftueStep].
     */
    fun getFtueDeepLinkString(
        resources: Resources,
        ftueStep: FtueStep,
    ): String {
        // This relies on the defaults, so the string is always for an FTUE flow that was not
        // opened from the survey.
        return getFtueDeepLink(ftueStep)
            .let { InternalDeepLinkProvider(resources).valueOf(it) }
    }
}
