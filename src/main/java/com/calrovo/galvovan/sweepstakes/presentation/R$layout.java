/*
 * Declares constant integer layout identifiers with no state or methods.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$layout {
    /**
     * FragmentSweepstakesDetailBinding inflates the layout of this name, so that layout's views
     * must carry every id that binding's bind method looks up.
     */
    public static final int fragment_sweepstakes_detail = 2131558564;
    public static final int fragment_sweepstakes_entry_success = 2131558565;
    public static final int fragment_sweepstakes_order_complete = 2131558567;
    public static final int fragment_sweepstakes_see_all = 2131558568;
    public static final int item_sweepstakes = 2131558656;
    public static final int item_sweepstakes_completed_lost = 2131558657;
    public static final int item_sweepstakes_completed_won = 2131558658;

}
