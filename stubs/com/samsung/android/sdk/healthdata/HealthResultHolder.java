// Stand-in for the Samsung Health Data SDK's HealthResultHolder: holds the result of an
// asynchronous call and hands it to the listener set on it, on the given Handler's thread when
// there is one, else on the caller's thread.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

public class HealthResultHolder<T> {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private final T result;
    private final Handler handler;

    HealthResultHolder(T result, Handler handler) {
        this.result = result;
        this.handler = handler;
    }

    public void setResultListener(final ResultListener<T> listener) {
        if (listener == null) {
            return;
        }
        if (handler == null) {
            listener.onResult(result);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }
}
