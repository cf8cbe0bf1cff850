package com.evdedex.infra.callbacks;

/**
 * Hears, on the main thread, whether EvdeDex.initialize succeeded.
 */
public interface InitEvdeDexCallBack {
    void onInitSucceed();

    void onInitFailed(Exception e);
}
