/*
 * Holds the analytics setup shared across the process. init records which service type to use and
 * the two optional callbacks, then reloads the Koin module. init may run only once, and a second
 * call throws RuntimeException. Other classes can read the values, as the callback service does,
 * but only init can set them.
 */
package com.calrovo.galvovan.analytic.interactor

import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.analytic.interactor.di.analyticInteractorModule

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanAnalyticInteractor {

    enum class AnalyticsServiceType {
        CALLBACK,
        AMPLITUDE
    }

    private var initialized = false
    var analyticsType: AnalyticsServiceType = AnalyticsServiceType.AMPLITUDE
        private set;

    var triggerCallback: ((CombinedAnalyticTrigger) -> Unit)? = null
        private set;

    var eventCallback: ((CombinedAnalyticEvent) -> Unit)? = null
        private set;

    fun init(
        serviceType: AnalyticsServiceType,
        eventCallback: ((CombinedAnalyticEvent) -> Unit)?,
        triggerCallback: ((CombinedAnalyticTrigger) -> Unit)?
    ) {
        if (initialized) throw RuntimeException("GalvovanRallyRewards has already been initialized")
        initialized = true
        analyticsType = serviceType
        this.eventCallback = eventCallback
        this.triggerCallback = triggerCallback

        // Unloading first clears any earlier registration of the module before it is loaded again.
        unloadKoinModules(analyticInteractorModule)
        loadKoinModules(analyticInteractorModule)
    }
}
