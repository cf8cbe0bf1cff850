/*
 * Layout identifier that the entry binding passes to the inflater.
 */
package com.calrovo.galvovan.healthprofile.bundle;

public final class R$layout {
    public static final int fragment_health_profile_entry;

    static {
        fragment_health_profile_entry = 2131558523;
    }
}
