/*
 * Fixes the method to GET and passes the URL and trace type straight to HttpRequest.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.otel.LPTraceType;

/**
 * An HTTP GET request.
 */
public class HttpGetRequest extends HttpRequest {
    public HttpGetRequest(String url, LPTraceType traceType) {
        super(url, HttpMethod.GET, traceType);
    }
}
