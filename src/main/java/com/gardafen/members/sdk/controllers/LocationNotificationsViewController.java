package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen where the member turns location reminders on or off.
 */
public class LocationNotificationsViewController extends BaseViewController {

    /** Stores whether the member wants location reminders. */
    public static void saveGeoMonitoringPref(boolean enabled) {
        ApiInstance.setPref("pref_monitoring_location_enabled", enabled);
    }
}
