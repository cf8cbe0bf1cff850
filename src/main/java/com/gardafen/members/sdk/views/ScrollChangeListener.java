package com.gardafen.members.sdk.views;

public interface ScrollChangeListener {
}
