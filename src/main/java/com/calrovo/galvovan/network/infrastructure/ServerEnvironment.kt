package com.calrovo.galvovan.network.infrastructure

/**
 * The servers the library talks to. The host supplies one (built from its own settings); every
 * service base URL is derived from these values.
 */
interface ServerEnvironment {
    val name: String
    val masheryKey: String
    val baseAMEUrl: String
    val baseAdvantageUrl: String
    val baseServicesUrl: String
    val authorizationUrl: String
    val baseRewardsWebUrl: String
    val baseFpcWebUrl: String
    val baseDhpApiUrl: String
    val baseUhcMemberUrl: String
    val baseMobileEdgeUrlArgs: BaseMobileEdgeUrlArgs
    val amplitudeKey: String
}
