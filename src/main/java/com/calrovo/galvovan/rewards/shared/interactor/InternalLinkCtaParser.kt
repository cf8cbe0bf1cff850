/*
 * Turns a call-to-action path into an in-app deep link by testing fixed path rules in order and
 * returning the first match. Most rules compare the whole path after dropping one trailing slash.
 * The two mission rules match a prefix and take their id from the rest of the path. The care rule
 * depends on a product flag and otherwise yields a web URL sent through the SSO entry.
 */
package com.calrovo.galvovan.rewards.shared.interactor

import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

class InternalLinkCtaParser(
    private val serverEnvironment: ServerEnvironment,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
) {

    /**
     * Branch order matters: "/missions/" becomes "/missions" and is caught by the exact missions
     * check, so only paths with more after the prefix reach the detail and about branches.
     * Matching is case-sensitive and keeps query strings, so "/dashboard?x=1" gives NoMatchFound.
     */
    fun parse(ctaValue: String): Result {
        return when {
            isMissions(ctaValue) -> Result.Success(
                InternalDeepLink.HealthActivity.LandingScreen("joinactivities")
            )

            // An empty id comes back when nothing follows the prefix, as "/missions/details/"
            // gives "".
            isMissionDetails(ctaValue) -> Result.Success(InternalDeepLink.Missions.Detail(getMissionDetailsId(ctaValue)))
            isMissionAbout(ctaValue) -> Result.Success(InternalDeepLink.Missions.About(getMissionAbout(ctaValue)))
            isChallenges(ctaValue) -> Result.Success(
                InternalDeepLink.HealthActivity.LandingScreen("joinactivities")
            )

            isPrivateChallenges(ctaValue) -> Result.Success(
                InternalDeepLink.HealthActivity.LandingScreen("myactivities")
            )

            isSurvey(ctaValue) -> Result.Success(InternalDeepLink.Survey())
            isDashboard(ctaValue) -> Result.Success(InternalDeepLink.Dashboard)
            isWellnessProfile(ctaValue) -> Result.Success(InternalDeepLink.WellnessProfile())
            isPlanSelection(ctaValue) -> Result.Success(InternalDeepLink.PlanSelection())
            isGoalSetup(ctaValue) -> Result.Success(InternalDeepLink.GoalSetup())
            isHealthProfile(ctaValue) -> Result.Success(InternalDeepLink.HealthProfile())
            isDevices(ctaValue) -> Result.Success(InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder())
            isSettings(ctaValue) -> Result.Success(InternalDeepLink.Settings)
            isFPCLanding(ctaValue) -> {
                if (productAuthorizationConfig.findCareEnabled) {
                    Result.Success(InternalDeepLink.Fpc.Screen("FindCareLandingPage"))
                } else {
                    Result.WebUrlFallback(ssoUrlFor(url = serverEnvironment.baseFpcWebUrl + "directoryRoot"))
                }
            }

            isBiometrics(ctaValue) -> Result.Success(InternalDeepLink.HealthProfile.Biometrics)
            else -> Result.NoMatchFound
        }
    }

    /**
     * There are three outcomes: a native destination, no route for the path, or a web address for
     * the caller to open instead.
     */
    sealed class Result {
        data class Success(val internalDeepLink: InternalDeepLink) : Result()
        object NoMatchFound : Result()
        data class WebUrlFallback(val url: String) : Result()
    }

    /**
     * removeSuffix drops at most one trailing slash, so "/missions/" matches but "/missions//"
     * does not.
     */
    private fun isMissions(ctaValue: String) = ctaValue.removeSuffix("/") == "/missions"

    private fun isMissionDetails(ctaValue: String) = ctaValue.startsWith("/missions/details/")

    private fun isMissionAbout(ctaValue: String) = ctaValue.startsWith("/missions/about/")

    private fun isChallenges(ctaValue: String) = ctaValue.removeSuffix("/") == "/challenges"

    private fun isPrivateChallenges(ctaValue: String) = ctaValue.removeSuffix("/") == "/challenges/private"

    private fun isSurvey(ctaValue: String) = ctaValue.removeSuffix("/") == "/survey"

    private fun isDashboard(ctaValue: String) = ctaValue.removeSuffix("/") == "/dashboard"

    private fun isWellnessProfile(ctaValue: String) = ctaValue.removeSuffix("/") == "/wellness"

    private fun isPlanSelection(ctaValue: String) = ctaValue.removeSuffix("/") == "/plan"

    private fun isGoalSetup(ctaValue: String) = ctaValue.removeSuffix("/") == "/goal"

    private fun isHealthProfile(ctaValue: String) = ctaValue.removeSuffix("/") in setOf("/health", "/profile/health")

    private fun isSettings(ctaValue: String) = ctaValue.removeSuffix("/") == "/settings"

    private fun isFPCLanding(ctaValue: String) = ctaValue.removeSuffix("/") == "/care"

    private fun isBiometrics(ctaValue: String) = ctaValue.removeSuffix("/") == "/biometrics"

    private fun getMissionAbout(ctaValue: String): String {
        // 7 is the length of "/about/", so the index lands just past it: "/missions/about/run/"
        // gives 9+7=16, then "run/", then "run".
        val index = ctaValue.indexOf("/about/") + 7
        return ctaValue.substring(index).removeSuffix("/")
    }

    private fun isDevices(ctaValue: String) = ctaValue.removeSuffix("/") == "/rewards/connect-your-device/sync"

    private fun getMissionDetailsId(ctaValue: String): String {
        // 9 is the length of "/details/": "/missions/details/42/" gives 9+9=18, then "42/", then
        // the id "42".
        val index = ctaValue.indexOf("/details/") + 9
        return ctaValue.substring(index).removeSuffix("/")
    }

    /**
     * Builds the address by plain concatenation: authorizationUrl, then the fixed SSO path, with
     * the target URL as the deeplink query value.
     */
    private fun ssoUrlFor(url: String) = serverEnvironment.authorizationUrl + "sso/v1/direct?deeplink=$url"
}
