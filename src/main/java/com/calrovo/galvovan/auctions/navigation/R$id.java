/*
 * Four compile-time int constants; the first two values fall between entries of the presentation
 * package's R$id and do not collide with them.
 */
package com.calrovo.galvovan.auctions.navigation;

public final class R$id {
    public static final int auctions_bid_success_fragment = 2131362071;
    public static final int auctions_claim_success_fragment = 2131362072;
    public static final int to_auctions_bid_success_fragment = 2131364183;
    public static final int to_auctions_landing_page = 2131364184;
}
