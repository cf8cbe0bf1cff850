/*
 * Bridges the shared APIGuard instance to React Native JavaScript: one method returns the request
 * headers for a URL as a JSON string through a promise, and the other copies a header map from
 * JavaScript into a Java map and passes it to that same instance for parsing.
 */
package com.mobile.uhc;

import com.talradex.APIGuard;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = RNApiGuard.NAME)
public class RNApiGuard extends ReactContextBaseJavaModule {

    /**
     * JavaScript reaches this module by this name, which both the annotation and getName use.
     */
    public static final String NAME = "RNApiGuard";
    private final ReactApplicationContext reactContext;

    public RNApiGuard(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getApiGuardRequestHeaders(String url, String method, Promise promise) {
        Map<String, String> requestHeaders = APIGuard.getSharedInstance().getRequestHeaders(url, null);
        // Gson turns the header map into one JSON object string, so a map holding X=1 resolves as
        // {"X":"1"}.
        promise.resolve(new Gson().toJson(requestHeaders));
    }

    @ReactMethod
    public void parseApiGuardResponseHeaders(ReadableMap headers) {

        // Create a map of header params
        Map<String, String> headerParams = new HashMap<>();

        ReadableMapKeySetIterator keyIterator = headers.keySetIterator();

        // Parse the Map keys
        while (keyIterator.hasNextKey()) {

            String nextKey = keyIterator.nextKey();
            // Each value is read as a string under its own key, so the Java map mirrors the
            // JavaScript headers one to one.
            headerParams.put(nextKey, headers.getString(nextKey));
        }

        // Parse the response headers, and trigger an API Guard v3 attestation if necessary
        APIGuard.getSharedInstance().parseResponseHeaders(headerParams);
    }
}
