/*
 * Holds one int id constant, inlined into callers as a compile-time constant.
 */
package com.calrovo.galvovan.trackermanagerbridge.navigation;

public final class R$id {
    public static final int tracker_manager_holder_fragment = 2131364284;
}
