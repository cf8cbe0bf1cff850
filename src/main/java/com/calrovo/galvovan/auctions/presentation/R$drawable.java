/*
 * Two compile-time int constants, copied into the classes that reference them.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$drawable {
    public static final int ic_avatar_placeholder = 2131231711;
    public static final int ic_empty_state_rewards = 2131231768;
}
