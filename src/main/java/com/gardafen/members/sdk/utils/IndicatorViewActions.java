package com.gardafen.members.sdk.utils;

/**
 * A view that shows progress while a request it started runs.
 */
public interface IndicatorViewActions {

    void startActivityIndicatorView();

    void stopActivityIndicatorView();
}
