package com.evdedex.messaging.sdk.api.callbacks;

/**
 * Hears, on the main thread, whether EvdeDex.logOut succeeded.
 */
public interface LogoutEvdeDexCallback {
    void onLogoutSucceed();

    void onLogoutFailed();
}
