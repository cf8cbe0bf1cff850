/*
 * Supplies fixed production values for every ServerEnvironment property, each set once as a
 * constant at construction. Every instance therefore returns the same URLs and keys.
 */
package com.calrovo.galvovan.network.infrastructure

import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref

/**
 * The production servers, used when the app runs as a production build.
 */
class ProductionEnvironment(private val featureFlags: FeatureFlagsMemoryPref) : ServerEnvironment {
    /**
     * This is the value returned wherever the environment's name is read.
     */
    override val name: String = "production"
    override val masheryKey: String = ""
    /**
     * Most base URLs share one host and differ only by path prefix.
     */
    override val baseAMEUrl: String = "https://api.service.example/"
    override val baseAdvantageUrl: String = "https://api.service.example/advantage/"
    override val baseServicesUrl: String = "https://api.service.example/services/"
    override val authorizationUrl: String = "https://api.service.example/auth"
    override val baseRewardsWebUrl: String = "https://api.service.example/rewards/"
    override val baseFpcWebUrl: String = "https://api.service.example/fpc/"
    override val baseDhpApiUrl: String = "https://api.service.example/dhp"
    override val baseUhcMemberUrl: String = "https://api.service.example/member"
    override val amplitudeKey: String = ""
    /**
     * Production reaches the mobile edge through both gateways. Consumers therefore get the
     * MasheryAndKong branch of the sealed type, with two base URLs instead of one.
     */
    override val baseMobileEdgeUrlArgs: BaseMobileEdgeUrlArgs =
        BaseMobileEdgeUrlArgs.MasheryAndKong(
            baseMasheryUrl = "https://api.service.example/",
            baseKongUrl = "https://api.service.example/kong/",
        )
}
