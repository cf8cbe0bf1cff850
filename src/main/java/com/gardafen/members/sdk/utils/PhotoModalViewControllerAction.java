package com.gardafen.members.sdk.utils;

public interface PhotoModalViewControllerAction {
}
