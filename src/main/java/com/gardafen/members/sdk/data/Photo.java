package com.gardafen.members.sdk.data;

public class Photo {
}
