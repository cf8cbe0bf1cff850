package com.gardafen.members.sdk.views;

/**
 * Told when a screen's scroll view scrolls.
 */
public interface ScrollChangeListener {
    void onScroll();
}
