/*
 * View-id constants; bind in FragmentRallyRewardsEntryBinding looks up feedback_button and toolbar
 * by these values.
 */
package com.calrovo.galvovan.bundle;

public final class R$id {
    public static final int feedback_button = 2131362802;
    public static final int nav_host = 2131363461;
    public static final int rally_po_feedback_fragment = 2131363755;
    public static final int toolbar = 2131364253;
}
