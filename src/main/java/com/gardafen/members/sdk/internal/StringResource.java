package com.gardafen.members.sdk.internal;

public class StringResource {
}
