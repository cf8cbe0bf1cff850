package com.gardafen.members.sdk.api;

public class JWT {
}
