package com.evdedex.infra.configuration;

import com.evdedex.infra.Infra;

/**
 * The SDK's settings, read from its resources (the host app may override them with its own).
 */
public final class Configuration {
    private Configuration() {
    }

    public static int getInteger(int resId) {
        return Infra.instance.getApplicationContext().getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return Infra.instance.getApplicationContext().getResources().getBoolean(resId);
    }
}
