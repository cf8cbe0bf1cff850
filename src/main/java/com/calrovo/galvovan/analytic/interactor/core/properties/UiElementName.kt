/*
 * Names the UI elements that analytics events can point at, with each constant pairing a Kotlin
 * name with the text kept in `string`. Most values are lowercase kebab-case words, but the value
 * is not unique per constant and not always in that form, so callers should use the constant
 * rather than its text as a key.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

enum class UiElementName(val string: String) {
    GET_STARTED("get-started"),
    HOME_TAB("home-tab"),

    IMAGE("image"),

    FIND_CARE_TAB("find-care-tab"),
    FIND_HOME_CARE("find-home-care"),
    /**
     * The value drops the "-tab" suffix that the other tab entries carry; HEALTH_ACTIVITY_TAB
     * below does the same.
     */
    REWARDS_TAB("rewards"),
    BENEFITS_TAB("benefits-tab"),
    HEALTH_ACTIVITY_TAB("activities"),
    SETTINGS_TAB("settings-tab"),
    /**
     * Same text as HOME_TAB, so two constants yield "home-tab" and the text alone cannot tell
     * which one was meant.
     */
    DASHBOARD_TAB("home-tab"),
    CONTINUE("continue"),
    SKIP_FOR_NOW("skip-for-now"),
    DISTANCE("distance"),
    JOIN_PROGRAM("join-program"),
    CTA_SUPPORT_PHONE_NUMBER("cta-support-phone-number"),
    SEE_ALL("see-all"),
    VISIT_RALLY_REWARDS("visit-rally-rewards"),
    CALL("call"),
    LAUNCH_CARRIER_SITE("launch-carrier-site"),
    MEDICAL_ID_CARD("medical-id-card"),
    DENTAL("dental"),
    VISION("vision"),
    SIGN_IN("sign-in"),
    CHANGE_PLAN("change-plan"),
    TOS("terms-of-service"),
    PRIVACY_POLICY("privacy-policy"),
    REWARDS_TOS("rewards-terms-conditions"),
    HIPAA("hipaa"),
    NON_DISCRIMINATION("non-discrimination"),
    HELP_CENTER("help-center"),
    SUBMIT_FEEDBACK("submit-feedback"),
    COPAYS("copays"),
    DEDUCTIBLES("deductibles"),
    CLAIMS("claims"),
    PLAN_BALANCES("plan-balances"),
    NPS_NO("nps-no"),
    NPS_YES("nps-yes"),
    MISSION("mission"),
    HEALTH_PROFILE("health-profile"),
    FTUE("ftue"),
    CURRENT_LOCATION("current-location"),
    MANUAL_LOCATION("manual-location"),
    HEALTH_ACTIVITY("health-activity"),
    MOBILE_REDIRECT("mobile-redirect"),
    /**
     * This entry and the next three hold spaces and an uppercase "CTA", unlike the kebab-case
     * values around them, so any lookup that matches exact text must use them exactly as written
     * here.
     */
    CHECK_IN_CTA("check-in CTA"),
    CURRENT_GYM_CHECK_IN_CTA("current gym check-in CTA"),
    NEARBY_OR_RECENT_GYM_LIST_ITEM("nearby or recent gym list item"),
    CONFIRM_CTA("confirm CTA"),
    HEALTH_ACTIVITY_POD_BUTTON("health-activity-pod-button"),
    HEALTH_ACTIVITY_JOIN_ACTIVITIES_BUTTON("health-activity-join-activities-button"),
    REWARDS_VIEW_MORE("rewards-view-more"),
    REWARDS_REDEEM("rewards-redeem"),
    SPOTLIGHT_SEE_ALL("spotlight-see-all"),
    SETTINGS("settings"),
    NOTIFICATIONS("notifications"),
    CLAIMS_SEE_ALL("claims-see-all"),
    TOP_PICKS("top-picks"),
    MISSION_FILTER("mission-filter"),
    CHALLENGE_FILTER("challenge-filter"),
    ALL_FILTER("all-filter"),
    HEALTH_PLANS("health-plans"),
    SURVEY("survey"),
    MINI_SURVEY("mini-survey"),
    PROGRAMS_FILTER("programs-filter")
}
