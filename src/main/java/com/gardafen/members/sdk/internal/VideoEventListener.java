package com.gardafen.members.sdk.internal;

public interface VideoEventListener {
}
