/*
 * Constant view identifiers; the entry binding finds its toolbar through toolbar.
 */
package com.calrovo.galvovan.healthprofile.bundle;

public final class R$id {
    public static final int nav_host;
    public static final int toolbar;

    static {
        nav_host = 2131363461;
        toolbar = 2131364253;
    }
}
