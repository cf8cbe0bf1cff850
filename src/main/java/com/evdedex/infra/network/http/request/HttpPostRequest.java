/*
 * Fixes the method to POST; without a body, HttpHandler sends an empty one.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.otel.LPTraceType;

/**
 * An HTTP POST request.
 */
public class HttpPostRequest extends HttpRequest {
    public HttpPostRequest(String url, LPTraceType traceType) {
        super(url, HttpMethod.POST, traceType);
    }
}
