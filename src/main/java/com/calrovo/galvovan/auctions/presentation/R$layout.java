/*
 * Eight compile-time int constants in ascending value order. The three item_ entries, 2131558594
 * to 2131558596, are consecutive, but each is still its own constant.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$layout {
    public static final int fragment_auction_details = 2131558487;
    public static final int fragment_auctions_bid_success = 2131558488;
    public static final int fragment_auctions_claim_success = 2131558489;
    public static final int fragment_auctions_landing = 2131558490;
    public static final int fragment_auctions_see_all = 2131558491;
    public static final int item_auctions = 2131558594;
    public static final int item_auctions_lost = 2131558595;
    public static final int item_auctions_won = 2131558596;
}
