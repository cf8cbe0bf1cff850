package com.gardafen.members.sdk.data.geofencing;

public class Notification {
}
