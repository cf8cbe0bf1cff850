/*
 * Maps a CTA path string to an in-app deep-link target by testing fixed path patterns in turn, and
 * returns null when none match.
 */
package com.calrovo.galvovan.common.deeplink

object InternalDeepLinkUtil {

    fun deepLink(ctaValue: String): InternalDeepLink? = when {
        isMissions(ctaValue) -> InternalDeepLink.Missions
        isMissionDetails(ctaValue) -> InternalDeepLink.Missions.Detail(getMissionDetailsId(ctaValue))
        isChallenges(ctaValue) -> InternalDeepLink.Challenges
        isSurvey(ctaValue) -> InternalDeepLink.Survey()
        isDevices(ctaValue) -> InternalDeepLink.Devices.TrackerManager()
        else -> null
    }

    /**
     * removeSuffix strips only one trailing slash, so '/missions/' matches but '/missions//' does
     * not.
     */
    private fun isMissions(value: String) = value.removeSuffix("/") == "/missions"

    private fun isMissionDetails(value: String) = value.startsWith("/missions/details/")

    private fun isChallenges(value: String) = value.removeSuffix("/") == "/challenges"

    private fun isSurvey(value: String) = value.removeSuffix("/") == "/survey"

    private fun isDevices(value: String) = value.removeSuffix("/") == "/rewards/connect-your-device/sync"

    /**
     * Keeps the text after the first '/details/', minus one trailing slash:
     * '/missions/details/42/' gives '42'.
     */
    private fun getMissionDetailsId(value: String) = value
        .substring(value.indexOf("/details/") + "/details/".length)
        .removeSuffix("/")
}
