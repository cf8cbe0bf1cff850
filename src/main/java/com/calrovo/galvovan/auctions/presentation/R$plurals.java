/*
 * Five compile-time int constants in ascending value order, inlined into the classes that
 * reference them.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$plurals {
    public static final int auctions_coins_spent_caps = 2131886080;
    public static final int auctions_not_enough_coins_entered = 2131886081;
    public static final int auctions_number_of_bids = 2131886082;
    public static final int error_auctions_not_enough_coins_entered_cd = 2131886087;
    public static final int rally_coins_bid = 2131886103;
}
