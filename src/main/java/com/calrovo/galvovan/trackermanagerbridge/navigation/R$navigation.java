/*
 * Holds one int navigation constant, inlined into callers at compile time.
 */
package com.calrovo.galvovan.trackermanagerbridge.navigation;

public final class R$navigation {
    public static final int navigation_trackermanagerbridge = 2131820560;
}
