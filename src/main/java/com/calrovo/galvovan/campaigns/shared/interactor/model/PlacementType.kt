/*
 * Lists the campaign placements, each paired with a string value that is kept private.
 */
package com.calrovo.galvovan.campaigns.shared.interactor.model

/**
 * Because value is private and toString is not overridden, string templates such as the cache key
 * yield the constant name, not this value.
 */
enum class PlacementType(private val value: String) {
    ADVOCACY("advantage_advocacy"),
    YOUR_BENEFITS("your_benefits"),
    AVAILABLE_BENEFITS("available_benefits"),
    HOME_SCREEN_PROGRAMS("advantage_mobile_dashboard"),
    MOBILE_BENEFITS_PROGRAMS("all_programs"),
    HOME_SCREEN_TOP_PICKS("mobile_dashboard_targeted_content"),
    QUICK_LINKS("advantage_mobile_home_quick_links"),
    RESOURCE_LINKS_1("resources_page_resource_links_header_1"),
    RESOURCE_LINKS_2("resources_page_resource_links_header_2"),
    RESOURCE_LINKS_3("resources_page_resource_links_header_3"),
    /**
     * The shared cache interactor invalidates only this placement.
     */
    HEALTH_ACTIVITY_GET_STARTED("activities_tab"),
    NOTIFICATION_CENTER("notification_center_mobile"),
    MOBILE_COMMUNITIES_HELPLINE("mobile_communities_helpline"),
    BIOMETRICS_EDUCATION("biometrics_education"),
}
