/*
 * Declares four constant integer identifiers used for sweepstakes navigation; the class has no
 * state and no methods.
 */
package com.calrovo.galvovan.sweepstakes.navigation;

public final class R$id {
    public static final int back_to_rewards_dashboard_fragment = 2131362107;
    public static final int sweepstakes_entry_success_fragment = 2131364091;
    public static final int sweepstakes_order_complete_fragment = 2131364098;
    public static final int to_sweepstakes_entry_success_fragment = 2131364233;

}
