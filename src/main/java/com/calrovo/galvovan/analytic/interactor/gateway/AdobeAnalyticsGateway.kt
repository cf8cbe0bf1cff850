/*
 * Sends lifecycle, action and page (state) tracking to Adobe's MobileCore, and lowercases every
 * tag first so that tags differing only in case are reported as one.
 */
package com.calrovo.galvovan.analytic.interactor.gateway

import com.adobe.marketing.mobile.MobileCore

class AdobeAnalyticsGateway : AnalyticsGateway {
    override fun onActivityResume() {
        // Passing null starts the lifecycle session with no extra context data.
        MobileCore.lifecycleStart(null)
    }

    override fun onActivityPause() {
        MobileCore.lifecyclePause()
    }

    override fun trackAction(actionTag: String, contextVariables: Map<String, String>?) {
        val lowercase = actionTag.lowercase()
        MobileCore.trackAction(lowercase, contextVariables)
    }

    override fun trackPage(pageTag: String, contextVariables: Map<String, String>?) {
        val lowercase = pageTag.lowercase()
        MobileCore.trackState(lowercase, contextVariables)
    }
}
