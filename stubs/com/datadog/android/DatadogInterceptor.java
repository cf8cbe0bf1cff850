// Stand-in for Datadog 1.x's DatadogInterceptor (com.datadog.android, no-arg OkHttp interceptor):
// passes each request through unchanged and returns the response; no trace is recorded or sent.
package com.datadog.android;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DatadogInterceptor implements Interceptor {

    public DatadogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
