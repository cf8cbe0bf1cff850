/*
 * Declares ids of three layouts, each inflated by its matching binding class's inflate method.
 */
package com.calrovo.galvovan.rewards.shared.presentation;

public final class R$layout {
    public static final int fragment_rally_rewards_detail_info = 2131558547;
    public static final int fragment_shipping_details = 2131558557;
    public static final int item_divider = 2131558609;
}
