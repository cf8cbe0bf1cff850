// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the SDK's debug log, kept on logcat.
package com.sendbird.android;

import android.util.Log;

final class Logger {
    private static final String TAG = "SendBird";

    private Logger() {
    }

    static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
