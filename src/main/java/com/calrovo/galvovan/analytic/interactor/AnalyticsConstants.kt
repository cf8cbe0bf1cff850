/*
 * Holds the lookup tables that turn a tracked screen tag into analytics variables: which variable
 * names go with every call, with a page or with an action, and how each name's value is computed.
 * The name lists hold keys that are looked up in CONTEXT_VARIABLE_MAP, whose entries build a
 * string from the tracked tag, from app and user info, from the Adobe SDK, from the default locale
 * or from PageNavInfo. All tables are mutable companion-level maps shared across the process. Each
 * uses withDefault, so its fallback appears only through getValue, while plain get or indexing
 * still returns null for an unknown key.
 */
package com.calrovo.galvovan.analytic.interactor

import com.adobe.marketing.mobile.MobileCore
import com.calrovo.galvovan.analytic.interactor.core.properties.PageNavInfo
import java.util.Locale

/**
 * Has no instance members, because everything lives in the companion object, so callers read the
 * tables as AnalyticsConstants.NAME without creating an instance.
 */
class AnalyticsConstants {
    companion object {
        /**
         * Maps an exact, case-sensitive tracked tag to its site section. The section comes from
         * this table rather than being parsed out of the tag, so the two can differ:
         * "zaldatix:rally app:accounts:FTUE.HealthProfile.Dashboard" gives "dashboard", not
         * "accounts". A tag missing here yields "" through getValue, so a new screen needs an
         * entry before it reports a section.
         */
        val TAG_TO_NAV_SECTION_MAP: MutableMap<String, String> = mutableMapOf<String, String>().withDefault { "" }.also {
            it["zaldatix:rally app:rewards:ActivityDetails"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionsBidConfirmation"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionsDetailsPage"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionsDetailsClaim"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionHomePage"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionsSeeAll"] = "rewards"
            it["zaldatix:rally app:rewards:AuctionsShippingInfo"] = "rewards"
            it["zaldatix:rally app:rewards:ProgramOverview.AvailableActivities"] = "rewards"
            it["zaldatix:rally app:rewards:AvailableGiftCards"] = "rewards"
            it["zaldatix:rally app:benefits:Balances"] = "benefits"
            it["zaldatix:rally app:benefits:Benefits.Plans"] = "benefits"
            it["zaldatix:rally app:benefits:Benefits.Programs"] = "benefits"
            it["zaldatix:rally app:benefits:Benefits.ResourceLinks"] = "benefits"
            it["zaldatix:rally app:biometrics:BiometricsDashboard"] = "biometrics"
            it["zaldatix:rally app:biometrics:BiometricsResults"] = "biometrics"
            it["zaldatix:rally app:healthactivity:BrowseHealthActivities"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:Challenges.InviteCode"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengesLeaderboard"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengesLeaderboardMembers"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengeDescription"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengeDetails"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengeChooseTeam"] = "healthactivity"
            it["zaldatix:rally app:rewards:DonationsRewardsDetails"] = "rewards"
            it["zaldatix:rally app:rewards:ChoiceRewardsChangeDefault"] = "rewards"
            it["zaldatix:rally app:benefits:AllClaims"] = "benefits"
            it["zaldatix:rally app:healthactivity:CommunitiesMainPage"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengeConfirmTeam"] = "healthactivity"
            it["zaldatix:rally app:benefits:Copays"] = "benefits"
            it["zaldatix:rally app:dashboard:AdvantageDashboard"] = "dashboard"
            it["zaldatix:rally app:benefits:Deductibles"] = "benefits"
            it["zaldatix:rally app:rewards:DonationsHomePage"] = "rewards"
            it["zaldatix:rally app:rewards:DonationsAll"] = "rewards"
            it["zaldatix:rally app:rewards:DonationsConfirm"] = "rewards"
            it["zaldatix:rally app:rewards:DonationsSpecialForYou"] = "rewards"
            it["zaldatix:rally app:rewards:ActivateRewards"] = "rewards"
            it["zaldatix:rally app:dashboard:FeedbackComplete"] = "dashboard"
            it["zaldatix:rally app:dashboard:FeedbackSubmit"] = "dashboard"
            it["zaldatix:rally app:findcare:FindCare"] = "findcare"
            it["zaldatix:rally app:findcare:FindCare.UnsupportedCarrier"] = "findcare"
            it["zaldatix:rally app:rewards:GCIAddressSearchResults"] = "rewards"
            it["zaldatix:rally app:rewards:GCIProgramDetails"] = "rewards"
            it["zaldatix:rally app:rewards:GCIVenueSearchResults"] = "rewards"
            it["zaldatix:rally app:rewards:GiftCardCart"] = "rewards"
            it["zaldatix:rally app:rewards:AvailableGiftCards"] = "rewards"
            it["zaldatix:rally app:rewards:GiftCardMailingAddress"] = "rewards"
            it["zaldatix:rally app:dashboard:FeedbackLanding"] = "dashboard"
            it["zaldatix:rally app:rewards:GCIAttestCaptcha"] = "rewards"
            it["zaldatix:rally app:healthactivity:GCIGymConfirmation"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:HAGoalActivity"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:HAGoalSummary"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:HASetGoal"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:HAYourActivities"] = "healthactivity"
            it["zaldatix:rally app:accounts:FTUE.HealthProfile.Dashboard"] = "dashboard"
            it["zaldatix:rally app:dashboard:HealthProfile.Detail"] = "dashboard"
            it["zaldatix:rally app:accounts:FTUE.HealthProfile.GoalSelection"] = "dashboard"
            it["zaldatix:rally app:dashboard:HealthProfile.Onboarding"] = "dashboard"
            it["zaldatix:rally app:dashboard:HealthProfile.Recurring"] = "dashboard"
            it["zaldatix:rally app:benefits:Benefits.Plans.IdCard"] = "benefits"
            it["zaldatix:rally app:healthactivity:HABrowseActivities"] = "healthactivity"
            it["zaldatix:rally app:accounts:LocationPermissionConfirmation"] = "accounts"
            it["zaldatix:rally app:accounts:LocationSet"] = "accounts"
            it["zaldatix:rally app:rewards:MarketplaceActivation"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceAllItemsGallery"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceAuthorization"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceDetail"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceHome"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceRecommendedGallery"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceRedeemedDiscountsGallery"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceRedemptionConfirm"] = "rewards"
            it["zaldatix:rally app:rewards:MarketplaceRedemptionSuccess"] = "rewards"
            it["zaldatix:rally app:settings:MessagingCenterHomePage"] = "settings"
            it["zaldatix:rally app:healthactivity:MissionAbout"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:MissionDetails"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:MyHealthActivities"] = "healthactivity"
            it["zaldatix:rally app:rewards:DeviceHubTrackerManager.MyData"] = "rewards"
            it["zaldatix:rally app:settings:SocialUserProfilePage"] = "settings"
            it["zaldatix:rally app:benefits:Benefits.Programs.Detail"] = "benefits"
            it["zaldatix:rally app:rewards:ProgramOverview.Summary"] = "rewards"
            it["zaldatix:rally app:accounts:Registration.ConfirmIdentity.ConfirmCode"] = "accounts"
            it["zaldatix:rally app:devicehub:DeviceHubRemoveWarning"] = "devicehub"
            it["zaldatix:rally app:rewards:RewardsMarketplaceHomePage"] = "rewards"
            it["zaldatix:rally app:biometrics:BiometricsResultsDetail"] = "biometrics"
            it["zaldatix:rally app:biometrics:BiometricsAboutYourScreening"] = "biometrics"
            it["zaldatix:rally app:devicehub:DeviceHubSeeMoreInfo"] = "devicehub"
            it["zaldatix:rally app:settings:Settings"] = "settings"
            it["zaldatix:rally app:rewards:StrideActivityDetails"] = "rewards"
            it["zaldatix:rally app:rewards:StrideStepGoal"] = "rewards"
            it["zaldatix:rally app:rewards:StrideProgramDetails"] = "rewards"
            it["zaldatix:rally app:rewards:StrideProgressionRecommendation"] = "rewards"
            it["zaldatix:rally app:rewards:StrideUserInitiatedLevelChange"] = "rewards"
            it["zaldatix:rally app:rewards:GiftCardOrderConfirmation"] = "rewards"
            it["zaldatix:rally app:rewards:SweepstakesClaimSuccessful"] = "rewards"
            it["zaldatix:rally app:devicehub:DeviceHubVendorExit"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubTrackerDetails"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubTrackerManager"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubConnectDevice"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubConnectNoConsent"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubTrackingOffWarning"] = "devicehub"
            it["zaldatix:rally app:devicehub:DeviceHubConsent"] = "devicehub"
            it["zaldatix:rally app:healthactivity:ChallengesCreateUCC"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengesInviteConfirmation"] = "healthactivity"
            it["zaldatix:rally app:healthactivity:ChallengesCreateSummary"] = "healthactivity"
            it["zaldatix:rally app:accounts:Welcome"] = "accounts"
        }

        /**
         * Resolves an action key to the variable name that carries its context value. Only
         * "general.errorCode" is remapped, to "general.errorCodeID". Through getValue any other
         * key, for example "general.actionName", gives "general.contextValue".
         */
        val ACTION_TO_VARIABLE_NAME_MAP: MutableMap<String, String> = mutableMapOf<String, String>().withDefault { "general.contextValue" }.also {
            it["general.errorCode"] = "general.errorCodeID"
        }

        /**
         * Starts empty here. On a missing key getValue returns a new empty list that is not
         * stored, so adding to that returned list changes nothing in the map and entries must be
         * put explicitly.
         */
        val VARIABLE_NAMES_BY_ACTION_MAP: MutableMap<String, MutableList<String>> = mutableMapOf<String, MutableList<String>>().withDefault { mutableListOf() }

        /**
         * Ten names attached to each call regardless of page or action. Each of them has an entry
         * in CONTEXT_VARIABLE_MAP below, so none falls back to the empty default context.
         */
        val VARIABLE_NAMES_ON_EVERY_CALL: List<String> = listOf(
            "general.adobeSDK",
            "dl.page.pageInfo.appName",
            "dl.page.pageInfo.appVersion",
            "dl.user.userInfo.advantageHealthInsuranceCarrier",
            "dl.user.userInfo.loginStatus",
            "dl.user.userInfo.rallyClient",
            "dl.user.userInfo.rallyId",
            "dl.user.userInfo.rallyPartner",
            "dl.user.userInfo.userType",
            "dl.user.userInfo.uuid"
        )

        /**
         * Starts with no entries, so getValue for any page returns the eight default names below.
         * Putting a page key replaces that whole list for that page rather than adding to it.
         */
        val VARIABLE_NAMES_BY_PAGE_MAP: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().withDefault {
            // Of these eight names, siteSectionL2 and siteSectionL3 have no entry in
            // CONTEXT_VARIABLE_MAP, so they resolve through CONTEXT_NOT_MAPPED to "".
            listOf(
                "dl.page.attributes.language",
                "dl.page.attributes.businessUnit",
                "dl.page.pageInfo.pageName",
                "dl.page.pageInfo.previousPageName",
                "dl.page.pageInfo.siteSectionL1",
                "dl.page.pageInfo.siteSectionL2",
                "dl.page.pageInfo.siteSectionL3",
                "dl.page.attributes.website"
            )
        }

        // Fallback context for variable names without a mapping
        private val CONTEXT_NOT_MAPPED: AnalyticsContext = AnalyticsContext { "" }

        /**
         * Maps each variable name to the AnalyticsContext that computes its value. Entries come in
         * two forms: lambdas passed to AnalyticsContext, and anonymous AnalyticsContextVariable
         * subclasses that override valueFrom(trackedTag) and read appInfo or userInfo. Values are
         * computed when an entry is invoked, not when this map is built, so they reflect the state
         * at that moment. An unknown name resolves via getValue to CONTEXT_NOT_MAPPED.
         */
        val CONTEXT_VARIABLE_MAP: MutableMap<String, AnalyticsContext> = mutableMapOf<String, AnalyticsContext>().withDefault { CONTEXT_NOT_MAPPED }.also {
            // Reports the version string that MobileCore.extensionVersion() returns for the Adobe
            // Mobile Core extension, unchanged and not lowercased.
            it["general.adobeSDK"] = AnalyticsContext context@{
                MobileCore.extensionVersion()
            }

            // Takes the language code of the JVM default locale at call time, for example "en" for
            // an English US locale. Kotlin's lowercase() with no argument uses the invariant
            // locale, so the result does not depend on the default locale's casing rules.
            it["dl.page.attributes.language"] = AnalyticsContext context@{
                return@context Locale.getDefault().language.lowercase()
            }

            // Lowercases the app name from appInfo. The appVersion entry below passes versionName
            // through unchanged, so its case is kept.
            it["dl.page.pageInfo.appName"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return appInfo.appName.lowercase()
                }
            }

            it["dl.page.pageInfo.appVersion"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return appInfo.versionName
                }
            }

            // A fixed value that does not depend on the tag or on any state.
            it["dl.page.attributes.businessUnit"] = AnalyticsContext context@{
                return@context "zaldatix"
            }

            // Each userInfo entry calls properties() anew on every evaluation, so it reads the
            // user's properties as they are at that moment. Here toString() turns the carrier
            // value into text before lowercasing.
            it["dl.user.userInfo.advantageHealthInsuranceCarrier"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().advantageHealthInsuranceCarrier.toString().lowercase()
                }
            }

            // Only the case changes. For example, "zaldatix:rally app:rewards:GiftCardCart" becomes
            // "zaldatix:rally app:rewards:giftcardcart".
            it["general.actionName"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return trackedTag.lowercase()
                }
            }

            // Maps the authenticated flag to one of two fixed strings: true gives "logged in" and
            // false gives "not logged in".
            it["dl.user.userInfo.loginStatus"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return if (userInfo.properties().authenticated) "logged in" else "not logged in"
                }
            }

            // Produces the same string as general.actionName: the full tracked tag, lowercased.
            it["dl.page.pageInfo.pageName"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return trackedTag.lowercase()
                }
            }

            // Ignores the tag and reads PageNavInfo.lastPageRendered at evaluation time. The
            // result therefore depends on whether that value has already been updated for the
            // current page before this runs. It is lowercased like pageName, so both are in the
            // same case.
            it["dl.page.pageInfo.previousPageName"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return PageNavInfo.lastPageRendered.lowercase()
                }
            }

            // Chooses the site label from appInfo.isUhc: true gives "uhc app" and false gives
            // "rally app".
            it["dl.page.attributes.website"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return if (appInfo.isUhc) "uhc app" else "rally app"
                }
            }

            // Like the other user fields, this converts rallyClientName with toString() and
            // lowercases it.
            it["dl.user.userInfo.rallyClient"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().rallyClientName.toString().lowercase()
                }
            }

            // Uses userId as text without lowercasing. The uuid entry below reads the same
            // property, so both variables carry the same value.
            it["dl.user.userInfo.rallyId"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().userId.toString()
                }
            }

            // Converts rallyPartner with toString() and lowercases it, the same way rallyClient is
            // handled.
            it["dl.user.userInfo.rallyPartner"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().rallyPartner.toString().lowercase()
                }
            }

            // This is the one entry that derives its value from the tracked tag through a table
            // rather than directly. The lowercase() after the lookup leaves the table's already
            // lowercase section names unchanged.
            it["dl.page.pageInfo.siteSectionL1"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    // Looks up the tag as passed in, before any lowercasing. It must arrive in its
                    // original case to match the keys above, for example "zaldatix:rally
                    // app:rewards:GiftCardCart" gives "rewards". An unmatched tag gives "".
                    return TAG_TO_NAV_SECTION_MAP.getValue(trackedTag).lowercase()
                }
            }

            // Reports relationshipType as the user type, converted to text and lowercased.
            it["dl.user.userInfo.userType"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().relationshipType.toString().lowercase()
                }
            }

            // Has the same source as rallyId: userId as text, with its case kept.
            it["dl.user.userInfo.uuid"] = object : AnalyticsContextVariable() {
                override fun valueFrom(trackedTag: String): String {
                    return userInfo.properties().userId.toString()
                }
            }
        }
    }
}
