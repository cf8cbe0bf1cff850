/*
 * Callback pair: onSuccess takes no data, and onError carries a message string.
 */
package com.talradex.internal;

public interface BuildConfig$ResultListener {

    void onSuccess();

    void onError(String message);
}
