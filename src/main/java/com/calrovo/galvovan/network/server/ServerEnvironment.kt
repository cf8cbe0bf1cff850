package com.calrovo.galvovan.network.server

/**
 * The servers the older network stack talks to, handed in by the host through
 * [com.calrovo.galvovan.network.GalvovanNetwork.init]. NetworkHelper builds each service's
 * Retrofit on one of these base URLs; the interceptors read [name] and [masheryKey].
 */
interface ServerEnvironment {
    val name: String
    val masheryKey: String
    val baseMobileApiUrl: String
    val baseSurveyUrl: String
    val baseAdvantageUrl: String
    val baseAdvantageMobileEdgeUrl: String
    val baseServicesUrl: String
    val baseFeedbackUrl: String
    val baseCareUrl: String
    val baseRallyAgeUrl: String
    val baseZenplayUrl: String
    val baseArcadeUrl: String
    val baseCampaignUrl: String
    val baseFeatureFlaggingUrl: String
    val baseRewardsUrl: String
    val baseAccountsUrl: String
    val baseNpsUrl: String
}
