/*
 * Holds two compile-time int identifiers, ascending by both name and value, which are inlined
 * where read.
 */
package com.calrovo.galvovan.marketplace.presentation;

public final class R$drawable {
    public static final int ic_close = 2131231740;
    public static final int ic_empty_state_rewards = 2131231768;
}
