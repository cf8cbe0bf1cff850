/*
 * Sends every base URL the library asks for to the one root it is given, so all its traffic
 * reaches a single server.
 */
package com.calrovo.galvovan.network.infrastructure

/**
 * The settings a host hands the library, pointing every base URL at the backend stand-in.
 */
class BackendEnvironment(root: String) : ServerEnvironment {
    override val name: String = "backend"
    override val masheryKey: String = "test-key"
    override val baseAMEUrl: String = root
    override val baseAdvantageUrl: String = root
    override val baseServicesUrl: String = root
    /**
     * Joined without a separator, so the root needs a trailing "/": a root "R/" gives "R/auth/".
     */
    override val authorizationUrl: String = root + "auth/"
    override val baseRewardsWebUrl: String = root
    override val baseFpcWebUrl: String = root
    override val baseDhpApiUrl: String = root + "dhp"
    override val baseUhcMemberUrl: String = root + "member"
    override val amplitudeKey: String = ""
    /**
     * The Mashery and the Kong bases both point at the root as well.
     */
    override val baseMobileEdgeUrlArgs: BaseMobileEdgeUrlArgs =
        BaseMobileEdgeUrlArgs.MasheryAndKong(baseMasheryUrl = root, baseKongUrl = root)
}
