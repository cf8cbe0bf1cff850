/*
 * Compile-time int constants listed alphabetically, with values ascending from 2132017257 to
 * 2132019493. Java inlines them into referencing classes, so changing one requires recompiling
 * those classes. The values stay clear of the analytic package's R$string, whose two constants end
 * at 2132017254.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$string {
    public static final int all_auctions = 2132017257;
    public static final int auction_completed_won_item_card_vo = 2132017315;
    public static final int auction_item_card_vo = 2132017316;
    public static final int auction_required_coins_template = 2132017317;
    public static final int auctions_claim_reward = 2132017320;
    public static final int auctions_coins = 2132017323;
    public static final int auctions_coins_spent = 2132017324;
    public static final int auctions_completed_item_card_vo = 2132017325;
    public static final int auctions_ended_label = 2132017326;
    public static final int auctions_ends_on = 2132017327;
    public static final int auctions_error_invalid_input = 2132017329;
    public static final int auctions_error_you_do_not_have_enough_coins_cd = 2132017331;
    public static final int auctions_see_all = 2132017335;
    public static final int auctions_success = 2132017339;
    public static final int auctions_user_is_already_a_top_bidder = 2132017341;
    public static final int auctions_winner_label = 2132017344;
    public static final int auctions_you_do_not_have_enough_coins = 2132017346;
    public static final int cancel = 2132017396;
    public static final int completed_auctions = 2132017620;
    /**
     * The trailing underscore is needed because continue is a reserved Java keyword and cannot
     * name a field.
     */
    public static final int continue_ = 2132017640;
    public static final int do_you_want_to_use_coins = 2132017773;
    /**
     * This is a separate constant from auctions_error_invalid_input above (2132017836 versus
     * 2132017329), so each must be used by its own name.
     */
    public static final int error_auctions_error_invalid_input_cd = 2132017836;
    public static final int error_auctions_user_is_already_a_top_bidder_cd = 2132017837;
    public static final int title_success_page = 2132019179;
    public static final int yes = 2132019493;
}
