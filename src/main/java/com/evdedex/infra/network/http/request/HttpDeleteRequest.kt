/*
 * HTTP DELETE request that fixes the method and never carries a body.
 */
package com.evdedex.infra.network.http.request

import com.evdedex.infra.network.http.body.HttpRequestBody
import com.evdedex.infra.otel.LPTraceType

class HttpDeleteRequest(url: String?, traceType: LPTraceType) : HttpRequest(url, METHOD, traceType) {

    companion object {
        private val METHOD = HttpRequest.HttpMethod.DELETE
    }

    override fun getRequestBody(): HttpRequestBody? {
        // delete requests are sent without a body
        return null
    }

    /**
     * Bodies passed in are dropped, so getRequestBody keeps returning null.
     */
    override fun setBody(body: HttpRequestBody?) {
    }
}
