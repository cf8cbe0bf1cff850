/*
 * Lists the screen sections that analytics events can be attributed to, each constant holding its
 * reported text in `string`. Several values, such as "copays" or "medical-id-card", have the same
 * text as a UiElementName entry, so a section and an element can share a label.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

enum class UiSection(val string: String) {
    TAB_BAR("tab-bar"),
    PLAN_SELECTION_FORM("plan-selection-form"),
    QUICK_LINKS("quick-links"),
    SAVED_PROVIDERS("saved-providers"),
    FEATURED_PROGRAMS("featured-programs"),
    CONTACT_US("contact-us"),
    HSA_DOLLARS("hsa-dollars"),
    LOCATION_CONFIRMED_MESSAGE("location-confirmed-message"),
    RALLY_REWARDS("rally-rewards"),
    PROGRAMS_LIST("programs-list"),
    PROGRAM_DETAIL("program-detail"),
    CARRIER_UNSUPPORTED_MESSAGE("carrier-unsupported-message"),
    MEDICAL_ID_CARD("medical-id-card"),
    DENTAL_INFO("dental-info"),
    VISION_INFO("vision-info"),
    RESOURCE_LINKS_BENEFITS("resource-links-benefits"),
    LOGIN("login"),
    LOGOUT("logout"),
    ACCOUNT("account"),
    LEGAL("legal"),
    SUPPORT("support"),
    COPAYS("copays"),
    DEDUCTIBLES("deductibles"),
    CLAIMS("claims"),
    PLAN_BALANCES("plan-balances"),
    SUBMIT_FEEDBACK("submit-feedback"),
    NPS("nps"),
    MISSION("mission"),
    SET_LOCATION("set-location"),
    HEALTH_ACTIVITY("health-activity"),
    MOBILE_WEB("mobile-web"),
    GYM_CHECK_IN("gym-check-in"),
    REWARDS("rewards"),
    SPOTLIGHT("spotlight"),
    TOP_PICKS("top-picks"),
    FTUE("ftue"),
    HEADER("header"),
    PLAN_DETAILS("plan-details"),
    /**
     * The trailing comma after the last constant is valid Kotlin, so new sections can be added
     * below it without editing this line.
     */
    HEALTH_PLANS("health-plans"),


}
