package com.evdedex.monitoring

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evdedex.monitoring.sdk.MonitoringInternalInitParams

/**
 * The monitoring part's state once EvdeDex.initialize has found its domain: account, app
 * installation, the session and visitor ids the last answer gave, and the main-thread poster the
 * callbacks go through.
 */
class Monitoring {
    /** The ids a monitoring answer hands back, sent again with the next call. */
    class ParamsCache {
        var sessionId: String? = null
        var visitorId: String? = null
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    var initParams: MonitoringInternalInitParams? = null
        private set
    var domain: String? = null
        private set
    var paramsCache: ParamsCache? = null
        private set

    val isInitialized: Boolean
        get() = initParams != null && domain != null

    val applicationContext: Context?
        get() = initParams?.applicationContext

    @Synchronized
    fun init(params: MonitoringInternalInitParams, monitoringDomain: String) {
        initParams = params
        domain = monitoringDomain
        paramsCache = ParamsCache()
    }

    @Synchronized
    fun shutDown() {
        initParams = null
        domain = null
        paramsCache = null
    }

    fun postOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
