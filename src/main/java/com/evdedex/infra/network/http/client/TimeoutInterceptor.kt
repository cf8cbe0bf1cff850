package com.evdedex.infra.network.http.client

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Intercepts request if a "LP-timeout" header is found and applies custom timeout values to the chain.
 * The header is removed before passing the request to downstream.
 * The timeout value should be represented in milliseconds.
 */
class TimeoutInterceptor : Interceptor {
    companion object {
        private const val TIMEOUT_HEADER: String = "LP-timeout"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A missing or non-numeric header leaves the client defaults (one minute each). For
        // example, "LP-timeout: 5000" gives 5 s for connect, read and write.
        val timeout = request.header(TIMEOUT_HEADER)?.toIntOrNull()
        // The header is stripped in every case, so it never reaches the server.
        val newRequest = request.withoutHeader(TIMEOUT_HEADER)
        // OkHttp treats 0 as no timeout and rejects negative values.
        val newChain = timeout?.let { chain.chainTimeout(it) } ?: chain
        return newChain.proceed(newRequest)
    }

    /**
     * Returns a new request with header removed.
     *
     * @param header the header to remove.
     */
    private fun Request.withoutHeader(header: String) = newBuilder().removeHeader(header).build()

    /**
     * Returns a new chain with timeouts applied.
     *
     * @param timeout the timeout value in milliseconds.
     */
    private fun Interceptor.Chain.chainTimeout(timeout: Int) = withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
        .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
        .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
}
