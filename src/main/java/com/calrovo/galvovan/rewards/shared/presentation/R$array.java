/*
 * Declares integer ids of two array resources, used for lookup by id at run time.
 */
package com.calrovo.galvovan.rewards.shared.presentation;

public final class R$array {
    public static final int US_states = 2130903040;
    public static final int US_states_full_name = 2130903041;
}
