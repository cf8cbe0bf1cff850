package com.mobile.uhc.galvovan

import com.calrovo.galvovan.network.infrastructure.BaseMobileEdgeUrlArgs
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

/**
 * The rewards library's servers as the JS config map gives them: each value under the property's
 * own name (a missing one is empty). A "baseKongUrl" beside "baseMasheryUrl" routes through both
 * gateways.
 */
class RnEnvironment(private val config: Map<String, String>) : ServerEnvironment {
    override val name: String get() = config["name"].orEmpty()
    override val masheryKey: String get() = config["masheryKey"].orEmpty()
    override val baseAMEUrl: String get() = config["baseAMEUrl"].orEmpty()
    override val baseAdvantageUrl: String get() = config["baseAdvantageUrl"].orEmpty()
    override val baseServicesUrl: String get() = config["baseServicesUrl"].orEmpty()
    override val authorizationUrl: String get() = config["authorizationUrl"].orEmpty()
    override val baseRewardsWebUrl: String get() = config["baseRewardsWebUrl"].orEmpty()
    override val baseFpcWebUrl: String get() = config["baseFpcWebUrl"].orEmpty()
    override val baseDhpApiUrl: String get() = config["baseDhpApiUrl"].orEmpty()
    override val baseUhcMemberUrl: String get() = config["baseUhcMemberUrl"].orEmpty()
    override val amplitudeKey: String get() = config["amplitudeKey"].orEmpty()
    override val baseMobileEdgeUrlArgs: BaseMobileEdgeUrlArgs
        get() = config["baseKongUrl"]?.let { BaseMobileEdgeUrlArgs.MasheryAndKong(config["baseMasheryUrl"].orEmpty(), it) }
            ?: BaseMobileEdgeUrlArgs.Mashery(config["baseMasheryUrl"].orEmpty())
}
