/*
 * Declares one constant integer identifier for a drawable resource.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$drawable {
    public static final int ic_empty_state_rewards = 2131231768;

}
