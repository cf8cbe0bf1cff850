/*
 * Single style constant, fixed once in the static initializer.
 */
package com.calrovo.galvovan.healthprofile.bundle;

public final class R$style {
    public static final int AppTheme_Uhc;

    static {
        AppTheme_Uhc = 2132082707;
    }
}
