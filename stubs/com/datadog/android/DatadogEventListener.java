// Stand-in for Datadog 1.x's DatadogEventListener (com.datadog.android): an OkHttp EventListener
// that times each call from start to end (or failure) and writes the duration to the Android log
// at VERBOSE; nothing is sent anywhere. Its Factory makes one listener per call.
package com.datadog.android;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class DatadogEventListener extends EventListener {

    private static final String TAG = "DatadogEventListener";

    private long startNanos;

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        log(call, "ended");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        log(call, "failed (" + ioe + ")");
    }

    private void log(Call call, String outcome) {
        long millis = (System.nanoTime() - startNanos) / 1_000_000L;
        Log.v(TAG, call.request().method() + " " + call.request().url() + " " + outcome + " after " + millis + " ms");
    }

    public static class Factory implements EventListener.Factory {

        public Factory() {
        }

        @Override
        public EventListener create(Call call) {
            return new DatadogEventListener();
        }
    }
}
