/*
 * Declares one integer constant that identifies a navigation resource by name.
 */
package com.calrovo.galvovan.rewards.shared.navigation;

public final class R$navigation {
    public static final int navigation_rewards_shared = 2131820557;
}
