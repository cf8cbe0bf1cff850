/*
 * Declares a single integer id constant that other code refers to by name.
 */
package com.calrovo.galvovan.rewards.shared.navigation;

public final class R$id {
    public static final int rally_rewards_detail_info_fragment = 2131363758;
}
