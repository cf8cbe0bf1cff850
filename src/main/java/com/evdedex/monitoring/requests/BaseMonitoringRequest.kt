/*
 * Template for monitoring calls. execute checks that the shared Monitoring is initialised and that
 * identities were given, then asks the subclass for its HttpRequest, attaches the JSON body and
 * hands it to HttpHandler. Subclasses supply the URL pattern, the request type, how an answer is
 * read and how an error reaches their caller. buildRequestBody reads the session cache that
 * handleResponse implementations refresh, which ties each call to the previous answer.
 */
package com.evdedex.monitoring.requests

import android.content.Context
import com.evdedex.infra.ICallback
import com.evdedex.infra.network.http.HttpHandler
import com.evdedex.infra.network.http.body.HttpRequestBody
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.monitoring.Monitoring
import com.evdedex.monitoring.MonitoringFactory
import com.evdedex.monitoring.model.LPMonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import org.json.JSONArray
import org.json.JSONObject

/**
 * A monitoring call: the URL pattern of the subclass filled with the monitoring domain, account and
 * app installation; a JSON body of the identities, entry points, engagement attributes and the
 * session kept from the last answer. Answers go to handleResponse, failures to callErrorCallback.
 */
abstract class BaseMonitoringRequest(
    protected val context: Context,
    private val identities: List<LPMonitoringIdentity>?,
    private val monitoringParams: MonitoringParams?
) {
    /**
     * Taken from MonitoringFactory, so every request shares one Monitoring and its cache.
     */
    private val monitoring: Monitoring = MonitoringFactory.monitoring

    /**
     * Read through on each access. After shutDown it is null, and the session fields are then left
     * out of the body.
     */
    protected val paramsCache: Monitoring.ParamsCache?
        get() = monitoring.paramsCache

    abstract fun getRequest(): HttpRequest

    /** The URL pattern: %1$s domain, %2$s account, %3$s app installation. */
    abstract fun getRequestUrl(): String

    abstract fun handleResponse(response: String)

    abstract fun callErrorCallback(monitoringErrorType: MonitoringErrorType, exception: Exception?)

    protected fun buildRequestUrl(): String {
        val params = monitoring.initParams
        // For example, a pattern "%1$s/x/%2$s/%3$s" with domain d, account a and install i gives
        // "d/x/a/i". A null account or install id is formatted as "null".
        return String.format(getRequestUrl(), monitoring.domain, params?.accountId, params?.appInstallId)
    }

    open fun buildRequestBody(identities: List<LPMonitoringIdentity>?, monitoringParams: MonitoringParams?): JSONObject {
        val body = JSONObject()
        val identityArray = JSONArray()
        identities?.forEach {
            // Each identity becomes an object with iss, sub and a fixed acr of "loa1". A null
            // issuer or consumer id leaves its key out, because JSONObject.put removes the key for
            // a null value.
            identityArray.put(JSONObject().put("iss", it.issuer).put("sub", it.consumerId).put("acr", "loa1"))
        }
        body.put("identities", identityArray)
        // Optional parts are added only when present, so an absent entry point list or attribute
        // set sends no key at all.
        monitoringParams?.entryPoints?.let { body.put("entryPoints", it) }
        monitoringParams?.engagementAttributes?.let { body.put("engagementAttributes", it) }
        paramsCache?.sessionId?.let { body.put("sessionId", it) }
        paramsCache?.visitorId?.let { body.put("visitorId", it) }
        return body
    }

    fun execute() {
        if (!monitoring.isInitialized) {
            callErrorCallback(MonitoringErrorType.NOT_INITIALIZED, Exception("Monitoring is not initialized"))
            return
        }
        // A null or empty identity list stops the call here, so no request is sent without
        // identities even though buildRequestBody would accept one.
        if (identities.isNullOrEmpty()) {
            callErrorCallback(MonitoringErrorType.PARAMETERS_ERROR, Exception("No identities given"))
            return
        }
        val request = getRequest()
        // The body is built once at this point, so it carries the session cache as it stands when
        // execute runs.
        val json = buildRequestBody(identities, monitoringParams).toString()
        request.setBody(object : HttpRequestBody {
            override fun get(): String = json
            override fun getContentType(): String = "application/json"
            override fun isString(): Boolean = true
        })
        request.setCallback(object : ICallback<String, Exception> {
            override fun onSuccess(value: String?) {
                try {
                    // Any exception thrown while the subclass reads the answer becomes
                    // RESPONSE_ERROR instead of escaping into the HTTP callback.
                    handleResponse(value ?: "")
                } catch (e: Exception) {
                    callErrorCallback(MonitoringErrorType.RESPONSE_ERROR, e)
                }
            }

            override fun onError(exception: Exception?) {
                // Transport failures are reported as REQUEST_ERROR, kept apart from answers that
                // arrive but cannot be read.
                callErrorCallback(MonitoringErrorType.REQUEST_ERROR, exception)
            }
        })
        HttpHandler.execute(request)
    }
}
