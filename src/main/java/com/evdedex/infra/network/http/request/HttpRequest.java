/*
 * Holds everything HttpHandler needs for one call. The URL, method and trace type are fixed at
 * construction through subclasses. Headers, pins, callback, body and timeout are set afterwards,
 * before the request is passed to HttpHandler.execute, which reads them once when it builds the
 * call.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.ICallback;
import com.evdedex.infra.network.http.body.HttpRequestBody;
import com.evdedex.infra.otel.LPTraceType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP call for HttpHandler: URL, method, headers, optional body, certificate pins, timeout
 * (ms, 0 for the client's default) and the callback that gets the response text or the error.
 */
public abstract class HttpRequest {
    /**
     * HttpHandler sends the constant's name as the HTTP method string.
     */
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    private final String url;
    private final HttpMethod method;
    private final LPTraceType traceType;
    /**
     * Headers keep the order they were added in, and HttpHandler adds them in that order.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Never null: it starts empty and setCertificatePinningKeys maps null to empty.
     */
    private List<String> certificatePinningKeys = Collections.emptyList();
    private ICallback<String, Exception> callback;
    private HttpRequestBody body;
    /**
     * Starts at 0, which makes HttpHandler add no timeout header.
     */
    private int timeout;

    protected HttpRequest(String url, HttpMethod method, LPTraceType traceType) {
        this.url = url;
        this.method = method;
        this.traceType = traceType;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public LPTraceType getTraceType() {
        return traceType;
    }

    public void addHeader(String name, String value) {
        // A second value for the same name replaces the first, so each name carries one value.
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map; entries added through it also go out with the request.
        return headers;
    }

    public void setCertificatePinningKeys(List<String> keys) {
        certificatePinningKeys = keys == null ? Collections.<String>emptyList() : keys;
    }

    public List<String> getCertificatePinningKeys() {
        return certificatePinningKeys;
    }

    public void setCallback(ICallback<String, Exception> callback) {
        this.callback = callback;
    }

    public ICallback<String, Exception> getCallback() {
        return callback;
    }

    public HttpRequestBody getRequestBody() {
        return body;
    }

    /**
     * Returns the same body as getRequestBody.
     */
    public HttpRequestBody getBody() {
        return getRequestBody();
    }

    public void setBody(HttpRequestBody body) {
        this.body = body;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        // Not checked; a value of zero or less means no timeout header is sent.
        this.timeout = timeout;
    }
}
