/*
 * Resource ids for choice-rewards navigation: three fragment entries and four entries prefixed
 * to_. Each is a constant variable, so javac copies its value into the code that reads it, and
 * that code sees a changed value only after it is recompiled.
 */
package com.calrovo.galvovan.choicerewards.navigation;

public final class R$id {
    public static final int choice_reward_detail_fragment = 2131362286;
    public static final int choice_rewards_set_filter_fragment = 2131362297;
    public static final int choice_rewards_success_fragment = 2131362298;
    public static final int to_choice_reward_detail = 2131364190;
    public static final int to_choice_rewards_order_fragment = 2131364191;
    public static final int to_dashboard = 2131364195;
    public static final int to_success_page = 2131364232;
}
