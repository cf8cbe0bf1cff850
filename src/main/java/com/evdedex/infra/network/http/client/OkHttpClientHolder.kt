package com.evdedex.infra.network.http.client

import com.evdedex.infra.log.LPLog
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * Self-contained OkHttp client holder.
 */
internal object OkHttpClientHolder {
    private const val TAG: String = "OkHttpClientHolder"

    private var _okHttpClient: OkHttpClient = buildNewClient()

    /**
     *  Rebuilds the OkHttpClient with certificate pinners if the pins changed and enqueues the request.
     *
     *  @param request The request object to send to the okhttp layer
     *  @param keys List of certificate pins
     *  @param callback Callback to invoke
     */
    @JvmStatic
    @Synchronized
    fun proceed(request: Request, keys: List<String>, callback: Callback) {
        // An empty key list builds a pinner with no pins, which turns pinning off on the next
        // rebuild.
        val builder = keys.fold(initial = CertificatePinner.Builder()) { certPinner, key ->
            certPinner.add("*", key)
        }

        val newPins = builder.build()
        // The client is kept when the pins are unchanged. Otherwise newBuilder() makes a copy that
        // shares the dispatcher and connection pool, so calls in flight are not dropped.
        if (_okHttpClient.certificatePinner.pins == newPins.pins) {
            LPLog.d(TAG, "Pinning keys are the same. Skipping building new client.")
        } else {
            _okHttpClient = _okHttpClient.newBuilder().certificatePinner(newPins).build()
        }

        _okHttpClient.newCall(request).enqueue(callback)
    }

    @JvmStatic
    @Synchronized
    fun cancelAllRequests() {
        // Rebuilt clients share one dispatcher, so this also cancels calls enqueued before any pin
        // change.
        _okHttpClient.dispatcher.cancelAll()
    }

    /**
     * Get a new socket for the given request.
     *
     * @param request the request to connect.
     * @param listener the listener to handle the socket callbacks.
     * @return the new [WebSocket].
     */
    @JvmStatic
    @Synchronized
    fun newSocket(request: Request, listener: WebSocketListener): WebSocket {
        return _okHttpClient.newWebSocket(request, listener)
    }

    private fun buildNewClient(): OkHttpClient {
        // The timeout interceptor is an application interceptor, so it runs before the connection
        // is opened and can still change the connect timeout.
        return OkHttpClient.Builder()
            .addInterceptor(TimeoutInterceptor())
            .pingInterval(20000, TimeUnit.MILLISECONDS)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .followRedirects(true)
            .build()
    }
}
