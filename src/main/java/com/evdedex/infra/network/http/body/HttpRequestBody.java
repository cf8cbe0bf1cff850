package com.evdedex.infra.network.http.body;

/**
 * The body an HTTP request sends, with its content type.
 */
public interface HttpRequestBody {
    String get();

    String getContentType();

    boolean isString();
}
