/*
 * Two integer identifiers for navigation resources, fixed once in the static initializer and read
 * by name.
 */
package com.calrovo.galvovan.healthprofile.navigation;

public final class R$navigation {
    public static final int navigation_health_profile;
    public static final int navigation_health_profile_ms;

    static {
        navigation_health_profile = 2131820551;
        navigation_health_profile_ms = 2131820552;
    }
}
