/*
 * Sends a PUT request built from monitoring identities and params and hands the outcome to an
 * SdeCallback, overriding hooks of BaseMonitoringRequest. On success the response text is parsed
 * into an EngagementWithSession, whose session and visitor ids are stored in paramsCache before an
 * LPSdeResponse is delivered. Both success and error callbacks are posted to the main thread.
 */
package com.evdedex.monitoring.requests

import android.content.Context
import android.text.TextUtils
import com.evdedex.infra.monitoring.R
import com.evdedex.infra.network.http.request.HttpPutRequest
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.otel.LPTraceType
import com.evdedex.monitoring.MonitoringFactory
import com.evdedex.monitoring.model.EngagementWithSession
import com.evdedex.monitoring.model.LPMonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.evdedex.monitoring.sdk.callbacks.SdeCallback
import com.evdedex.monitoring.sdk.responses.LPSdeResponse
import org.json.JSONObject

class SendSdeRequest(
    context: Context,
    identities: List<LPMonitoringIdentity>?,
    monitoringParams: MonitoringParams?,
    private val callback: SdeCallback
) : BaseMonitoringRequest(context = context, identities = identities, monitoringParams = monitoringParams) {

    companion object {}

    override fun getRequest(): HttpRequest {
        return HttpPutRequest(buildRequestUrl(), LPTraceType.SHARK_SEND_SDE_REQ)
    }

    override fun getRequestUrl(): String {
        return context.resources.getString(R.string.send_sde_url)
    }

    override fun handleResponse(response: String) {
        val engagementWithSession = EngagementWithSession(response)

        // paramsCache is nullable; when it is null the ids are not stored, but the success
        // callback still fires.
        paramsCache?.sessionId = engagementWithSession.sessionId
        paramsCache?.visitorId = engagementWithSession.visitorId

        // Posting keeps callback code on the main thread no matter which thread handled the
        // response.
        MonitoringFactory.monitoring.postOnMainThread(Runnable {
            callback.onSuccess(
                LPSdeResponse(engagementWithSession)
            )
        })
    }

    override fun buildRequestBody(identities: List<LPMonitoringIdentity>?, monitoringParams: MonitoringParams?): JSONObject {
        return super.buildRequestBody(identities, monitoringParams).apply {
            // A null or empty pageId leaves the key out of the body entirely rather than sending
            // an empty value.
            if (!TextUtils.isEmpty(monitoringParams?.pageId)) {
                monitoringParams?.pageId?.let { put("pageId", it) }
            }
        }
    }

    /**
     * Errors are marshalled to the main thread the same way as successes, so the callback sees one
     * thread for both.
     */
    override fun callErrorCallback(monitoringErrorType: MonitoringErrorType, exception: Exception?) {
        MonitoringFactory.monitoring.postOnMainThread(Runnable {
            callback.onError(
                monitoringErrorType,
                exception
            )
        })
    }
}
