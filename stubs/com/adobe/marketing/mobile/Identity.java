// Stand-in for the Adobe Experience SDK's Identity extension (v1-style API): registers with
// MobileCore, and hands out an Experience Cloud ID made once per install (38 random digits) and kept
// in the Application's shared preferences, or in memory while MobileCore has no Application.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class Identity {

    private static final String PREFS = "adobe.identity";
    private static final String KEY_ECID = "ecid";
    private static String ecid;

    private Identity() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Identity");
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        String id = experienceCloudId();
        if (callback != null) {
            callback.call(id);
        }
    }

    private static synchronized String experienceCloudId() {
        if (ecid != null) {
            return ecid;
        }
        Application app = MobileCore.getApplication();
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs == null ? null : prefs.getString(KEY_ECID, null);
        if (stored == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder(38);
            for (int i = 0; i < 38; i++) {
                digits.append(random.nextInt(10));
            }
            stored = digits.toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_ECID, stored).apply();
            }
        }
        ecid = stored;
        return ecid;
    }
}
