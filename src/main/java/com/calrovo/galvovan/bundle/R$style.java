/*
 * A single theme-style resource key, held as a compile-time int constant.
 */
package com.calrovo.galvovan.bundle;

public final class R$style {
    public static final int AppTheme_Uhc = 2132082707;
}
