/*
 * Forwards SDK tracking calls to LPAnalytics.EvdeDex through one shared instance, after light
 * adaptation of the arguments. Callers pass a start time for init and logout, and
 * AnalyticsUtils.calculateExecutionTime turns it into the value sent on. Callers pass
 * authentication params, which are reduced to their authType. The other calls pass their arguments
 * through unchanged, in the same order. The instance is reached only through the companion's
 * instance property, since the constructor is private.
 */
package com.evdedex.infra.analytics.support

import com.evdedex.infra.PushUnregisterType
import com.evdedex.infra.analytics.LPAPIVersion
import com.evdedex.infra.analytics.LPAnalytics
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.utils.AnalyticsUtils

/**
 * Extendable wrapper around the LPAnalytics tracking calls.
 */
open class LPAnalyticsFacadeWrapper private constructor() { // Singleton Implementation.

    /**
     * startTime is the moment init began, not a duration; AnalyticsUtils.calculateExecutionTime
     * converts it before it is sent on.
     */
    open fun trackInit(version: LPAPIVersion,
                                startTime: Long,
                                error: String?) {
        LPAnalytics.EvdeDex.trackInit(version, AnalyticsUtils.calculateExecutionTime(startTime),
            error
        )
    }

    open fun trackDisplayConversation(version: LPAPIVersion,
                                               lpAuthenticationParams: LPAuthenticationParams?,
                                               hasCampaignInfo: Boolean,
                                               isUsingFragment: Boolean,
                                               error: String?
    ) {
        // The safe call gives a null authType when no authentication params were supplied, so a
        // missing params object is still tracked rather than throwing.
        val authType = lpAuthenticationParams?.authType
        LPAnalytics.EvdeDex.trackDisplayConversation(version, authType, hasCampaignInfo, isUsingFragment
        , error)
    }

    open fun trackGetUnreadMessageCount(version: LPAPIVersion,
                                                 brandId: String?,
                                                 hasAppId: Boolean,
                                                 lpAuthenticationParams: LPAuthenticationParams?,
                                                 callBackAvailable: Boolean,
                                                 error: String?
    ) {
        val authType = lpAuthenticationParams?.authType
        LPAnalytics.EvdeDex.trackGetUnreadMessageCount(version, brandId, hasAppId, authType, callBackAvailable
        , error)
    }

    open fun trackReconnect(version: LPAPIVersion,
                                     brandId: String?,
                                     lpAuthenticationParams: LPAuthenticationParams?,
                                     error: String?
    ) {
        val authType = lpAuthenticationParams?.authType
        LPAnalytics.EvdeDex.trackReconnect(version, brandId, authType, error)
    }

    /**
     * As in trackInit, callers pass the start time and the conversion to an execution time happens
     * here.
     */
    open fun trackLogout(version: LPAPIVersion,
                                  brandId: String?,
                                  startTime: Long,
                                  hasAppId: Boolean,
                                  forceLogOut: Boolean,
                                  type: PushUnregisterType?,
                                  error: String?) {
        LPAnalytics.EvdeDex.trackLogout(version, brandId, AnalyticsUtils.calculateExecutionTime(startTime),
            hasAppId,
            forceLogOut, type, error
        )
    }

    /**
     * The isSetCallback flag is passed on unchanged, so one wrapper method serves both setting and
     * removing a callback.
     */
    open fun trackCallback(brandId: String?,
                                    isListenerAvailable: Boolean,
                                    error: String?,
                                    isSetCallback: Boolean) {
        LPAnalytics.EvdeDex.trackSetCallback(brandId, isListenerAvailable, error, isSetCallback)
    }

    open fun trackCheckActiveConversation(brandId: String?,
                                                   error: String?) {
        LPAnalytics.EvdeDex.trackCheckActiveConversation(brandId, error)
    }

    open fun trackGetSDKVersion(brandId: String?,
                                         sdkVersion: String?) {
        LPAnalytics.EvdeDex.trackGetSDKVersion(brandId, sdkVersion)
    }

    /**
     * A Kotlin object is initialised on first access, so the wrapper is built only when instance
     * is first read.
     */
    private object HOLDER {
        val INSTANCE = LPAnalyticsFacadeWrapper()
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so concurrent first reads all get the single
         * HOLDER.INSTANCE.
         */
        val instance: LPAnalyticsFacadeWrapper by lazy { HOLDER.INSTANCE }
    }
}
