/*
 * Groups int constants that other code uses by name. Each value is a compile-time constant, so
 * Java copies it into every referencing class, and a changed value only takes effect once those
 * classes are recompiled. Names run alphabetically and values ascend with them, from 2131362065 to
 * 2131364461. Gaps are left between neighbours, such as 2131362067 and 2131362069. No two
 * constants here share a value.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$id {
    public static final int auction_bid_success_title = 2131362065;
    public static final int auction_claim_success_subtitle = 2131362066;
    public static final int auction_claim_success_title = 2131362067;
    public static final int auction_image_view = 2131362069;
    public static final int auction_name = 2131362070;
    public static final int auctions_detail_layout = 2131362073;
    public static final int auctions_image = 2131362075;
    public static final int auctions_name = 2131362079;
    public static final int auctions_see_all_recycler_view = 2131362081;
    public static final int bid_input = 2131362142;
    public static final int bid_input_error_tv = 2131362143;
    public static final int coin_amount_label = 2131362365;
    public static final int coin_item_amount_desc = 2131362376;
    public static final int coin_item_icon = 2131362379;
    public static final int coins_spent_tv = 2131362389;
    public static final int coins_to_bid_tv = 2131362391;
    public static final int constraintLayoutButton = 2131362429;
    public static final int continue_button = 2131362444;
    /**
     * divider, divider2 and divider_line_2 are three separate constants (2131362578, 2131362580
     * and 2131362588), so code must use the exact name it means.
     */
    public static final int divider = 2131362578;
    public static final int divider2 = 2131362580;
    public static final int divider_line_2 = 2131362588;
    public static final int end_on_tv = 2131362654;
    public static final int expired_date = 2131362758;
    public static final int image_layout = 2131363046;
    public static final int item_detail_body_tv = 2131363101;
    public static final int item_detail_title_tv = 2131363103;
    public static final int legal_details_tv = 2131363139;
    public static final int legal_text = 2131363140;
    public static final int number_bids_final_tv = 2131363519;
    public static final int number_bids_tv = 2131363520;
    public static final int primary_button = 2131363698;
    /**
     * The four recent_bidder constants happen to be consecutive, 2131363772 through 2131363775,
     * but nothing here guarantees that spacing, so address each by its name and not by an offset
     * from the first.
     */
    public static final int recent_bidder_iv = 2131363772;
    public static final int recent_bidder_layout = 2131363773;
    public static final int recent_bidder_title_tv = 2131363774;
    public static final int recent_bidder_tv = 2131363775;
    public static final int remaining_time_tv = 2131363803;
    public static final int required_coins_tv = 2131363807;
    public static final int rewards_balance_widget = 2131363821;
    public static final int special_reward_tv = 2131364011;
    public static final int time_left = 2131364165;
    public static final int title_layout = 2131364174;
    public static final int title_tv = 2131364180;
    public static final int toolbar_divider = 2131364255;
    public static final int win_view = 2131364455;
    public static final int won_label = 2131364461;
}
