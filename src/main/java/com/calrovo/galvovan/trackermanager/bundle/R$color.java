/*
 * Exposes two int constants that callers inline when compiled, as compile-time constants.
 */
package com.calrovo.galvovan.trackermanager.bundle;

public final class R$color {
    public static final int black = 2131099731;
    public static final int white = 2131101512;
}
