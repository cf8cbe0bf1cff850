/*
 * Holds five compile-time int identifier constants whose values ascend in declaration order.
 * Readers get each value inlined, so changing one means recompiling them.
 */
package com.calrovo.galvovan.marketplace.navigation;

public final class R$id {
    public static final int marketplace_filter_fragment = 2131363313;
    public static final int marketplace_success_fragment = 2131363326;
    public static final int to_marketplace_detail = 2131364204;
    public static final int to_marketplace_filter = 2131364205;
    public static final int to_marketplace_success = 2131364208;
}
