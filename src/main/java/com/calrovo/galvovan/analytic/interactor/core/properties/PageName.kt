/*
 * Maps each screen constant to the page name string used in analytics events. The string often
 * differs from the constant's name, as with DASHBOARD, which sends "AdvantageDashboard". Some
 * values use dot-separated segments.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

enum class PageName(
    val pagename: String
) {
    MISSION_DETAILS("MissionDetails"),
    MISSION_ABOUT("MissionAbout"),
    /**
     * The sent value has no "Mission" prefix, unlike the other MISSION_ entries.
     */
    MISSION_MY_ACTIVITIES("MyHealthActivities"),
    BROWSE_HEALTH_ACTIVITIES("BrowseHealthActivities"),
    FTUE_HEALTH_PROFILE_GOALS_SELECTION("FTUE.HealthProfile.GoalSelection"),
    FTUE_HEALTH_PROFILE_DASHBOARD("FTUE.HealthProfile.Dashboard"),
    HEALTH_PROFILE_RECURRING("HealthProfile.Recurring"),
    HEALTH_PROFILE_ONBOARDING("HealthProfile.Onboarding"),
    HEALTH_PROFILE_DETAIL("HealthProfile.Detail"),
    REDIRECT_MOBILE("RedirectMobile"),
    GCI_PROGRAM_DETAILS("GCIProgramDetails"),
    GCI_ADDRESS_SEARCH_RESULTS("GCIAddressSearchResults"),
    GCI_VENUE_SEARCH_RESULTS("GCIVenueSearchResults"),
    GCI_GYM_CONFIRMATION("GCIGymConfirmation"),
    GCI_ATTEST_CAPTCHA("GCIAttestCaptcha"),
    DASHBOARD("AdvantageDashboard"),
    COMMUNITIES_MAIN_PAGE("CommunitiesMainPage"),
    COMMUNITIES_MESSAGING_CENTER("MessagingCenterHomePage"),
    COMMUNITIES_USER_PROFILE("SocialUserProfilePage")
}
