/*
 * Layout key that FragmentRallyRewardsEntryBinding.inflate passes to LayoutInflater.inflate.
 */
package com.calrovo.galvovan.bundle;

public final class R$layout {
    public static final int fragment_rally_rewards_entry = 2131558548;
}
