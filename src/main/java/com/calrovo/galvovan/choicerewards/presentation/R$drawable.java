/*
 * Drawable keys for the choice-rewards screens: one empty-state image and two reward-type icons.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$drawable {
    public static final int ic_empty_state_rewards = 2131231768;
    public static final int ic_hsa_contribution = 2131231821;
    public static final int ic_premium_discount = 2131231893;
}
