/*
 * Sends a POST to the engagement URL resource through BaseMonitoringRequest.execute and parses the
 * answer into EngagementWithSession. The answer's session and visitor ids are stored in the shared
 * cache for the next monitoring call, and the result is then passed to the EngagementCallback.
 * Success and every error, including execute's early checks, are posted through Monitoring's
 * main-thread handler.
 */
package com.evdedex.monitoring.requests

import android.content.Context
import com.evdedex.infra.monitoring.R
import com.evdedex.infra.network.http.request.HttpPostRequest
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.otel.LPTraceType
import com.evdedex.monitoring.MonitoringFactory
import com.evdedex.monitoring.model.EngagementWithSession
import com.evdedex.monitoring.model.LPMonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.EngagementCallback
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.evdedex.monitoring.sdk.responses.LPEngagementResponse

/**
 * Asks for the engagements offered at the given entry points, as a POST. Like SendSdeRequest, the
 * session and visitor ids of the answer are kept and both outcomes reach the callback on the main
 * thread.
 */
class GetEngagementRequest(
    context: Context,
    identities: List<LPMonitoringIdentity>?,
    monitoringParams: MonitoringParams?,
    private val callback: EngagementCallback
) : BaseMonitoringRequest(context = context, identities = identities, monitoringParams = monitoringParams) {

    override fun getRequest(): HttpRequest {
        // execute calls this only after its initialised and identity checks pass, so the domain
        // and ids for the URL are set by then.
        return HttpPostRequest(buildRequestUrl(), LPTraceType.SHARK_GET_ENGAGEMENT_REQ)
    }

    override fun getRequestUrl(): String {
        // The pattern comes from a string resource and is filled in by buildRequestUrl with
        // domain, account and app installation.
        return context.resources.getString(R.string.get_engagement_url)
    }

    override fun handleResponse(response: String) {
        val engagementWithSession = EngagementWithSession(response)
        // The cache is updated before the callback is posted, so a monitoring call the callback
        // starts already carries the new ids. Null ids clear the cached ones.
        paramsCache?.sessionId = engagementWithSession.sessionId
        paramsCache?.visitorId = engagementWithSession.visitorId
        MonitoringFactory.monitoring.postOnMainThread(Runnable {
            callback.onSuccess(LPEngagementResponse(engagementWithSession))
        })
    }

    override fun callErrorCallback(monitoringErrorType: MonitoringErrorType, exception: Exception?) {
        // Runs for NOT_INITIALIZED and PARAMETERS_ERROR before any request exists, as well as for
        // request and response failures.
        MonitoringFactory.monitoring.postOnMainThread(Runnable {
            callback.onError(monitoringErrorType, exception)
        })
    }
}
