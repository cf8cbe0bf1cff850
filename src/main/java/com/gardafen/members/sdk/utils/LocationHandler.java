/*
 * Gets a location for a screen. With fine location permission already granted, it hands over the
 * newest last-known fix at once. Otherwise it sets a permission-result callback on the activity
 * and then asks the system; the answer is saved as a preference and either delivers the location
 * or runs onDenied. No fresh fix is requested, so the location may be old or null.
 */
package com.gardafen.members.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Location for the screens that ask for it: asks the permission when needed, then hands the last
 * known location to the screen.
 */
public class LocationHandler {

    /**
     * Request code the callback checks, so answers to other permission requests are ignored.
     */
    static final int REQUEST_LOCATION = 4101;

    private final MainActivity activity;
    private boolean resumed;

    public LocationHandler(MainActivity activity) {
        this.activity = activity;
    }

    public static boolean locationPermissionGranted(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void onActivityResumed() {
        resumed = true;
    }

    public void onActivityPaused() {
        resumed = false;
    }

    /**
     * Gives the screen the last known location; without the permission it is asked for first, and
     * onDenied runs when the member refuses it.
     */
    public void performLocationChecks(final Runnable onDenied, final BaseViewController vc) {
        if (locationPermissionGranted(activity)) {
            deliver(vc);
            return;
        }
        // The callback is set before the request is made, so it is in place when the answer comes.
        activity.setOnRequestPermissionResultCallback((requestCode, permissions, grantResults) -> {
            if (requestCode != REQUEST_LOCATION) return;
            // An empty result array, as when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            ApiInstance.setPref("pref_location_allowed", granted);
            if (granted) deliver(vc);
            else if (onDenied != null) onDenied.run();
        });
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    @SuppressLint("MissingPermission")
    private void deliver(BaseViewController vc) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            // Only enabled providers are checked, and the newest fix wins, e.g. a fix from 10 s
            // ago beats one from 2 min ago.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        }
        // The screen gets null when no provider has a fix.
        if (vc != null) vc.onLocationReceived(best);
    }
}
