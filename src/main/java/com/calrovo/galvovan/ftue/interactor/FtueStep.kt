/*
 * Pairs each FTUE step with the name the FTUE API uses, and FtueInteractorImpl matches response
 * names against stepName.
 */
package com.calrovo.galvovan.ftue.interactor

enum class FtueStep(val stepName: String) {
    DASHBOARD("advantage_dashboard"),
    WELLNESS_PROFILE("advantage_wellness_profile"),
    HIPPA("advantage_hippaa"),
    PLAN_SELECTION("advantage_plan_selection"),
    SURVEY("advantage_survey"),
    GOAL_SETUP("advantage_goal_setup"),
    HEALTH_PROFILE("advantage_health_profile"),
    SURVEY_COMPLETION("advantage_survey_completion"),
    CONNECT_DEVICE("advantage_connect_device")
}
