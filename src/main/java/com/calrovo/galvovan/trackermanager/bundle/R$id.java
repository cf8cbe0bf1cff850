/*
 * Holds int id constants as static final fields; each has a constant initializer, so code compiled
 * against them copies the value, and changing one needs recompiling its users.
 */
package com.calrovo.galvovan.trackermanager.bundle;

public final class R$id {
    public static final int dummyView = 2131362623;
    public static final int nav_host = 2131363461;
    public static final int sync_icon = 2131364106;
    public static final int text_view = 2131364152;
    public static final int toolbar = 2131364253;
    public static final int tracker_learn_more_fragment = 2131364281;
    public static final int tracker_manager_fragment = 2131364283;
    public static final int tracker_setup_fragment = 2131364289;
    public static final int warning_icon = 2131364418;
}
