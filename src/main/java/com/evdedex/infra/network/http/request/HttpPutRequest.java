/*
 * Fixes the method to PUT; without a body, HttpHandler sends an empty one.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.otel.LPTraceType;

/**
 * An HTTP PUT request.
 */
public class HttpPutRequest extends HttpRequest {
    public HttpPutRequest(String url, LPTraceType traceType) {
        super(url, HttpMethod.PUT, traceType);
    }
}
