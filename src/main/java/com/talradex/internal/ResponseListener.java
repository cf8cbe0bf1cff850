/*
 * Callback with one method that receives a ResponseEvent.
 */
package com.talradex.internal;

public interface ResponseListener {
    void onResponse(ResponseEvent event);
}
