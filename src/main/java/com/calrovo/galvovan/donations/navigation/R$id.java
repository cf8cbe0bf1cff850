/*
 * Holds integer resource ID constants for this navigation package, referenced by field name rather
 * than by raw value.
 */
package com.calrovo.galvovan.donations.navigation;

public final class R$id {
    public static final int donations_success_fragment = 2131362606;
    public static final int to_charity_details = 2131364189;
    public static final int to_donations_success = 2131364197;
}
