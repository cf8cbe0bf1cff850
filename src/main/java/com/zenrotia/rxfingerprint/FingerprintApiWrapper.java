package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Wraps the system FingerprintManager: availability is hardware present plus at least one enrolled
 * fingerprint.
 */
class FingerprintApiWrapper {
    private final Context context;

    FingerprintApiWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    boolean isAvailable() {
        FingerprintManager manager = getFingerprintManager();
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Null when the device has no fingerprint feature. */
    FingerprintManager getFingerprintManager() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
