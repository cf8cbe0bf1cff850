/*
 * Holds thirty-five compile-time int identifier constants whose names and values ascend together,
 * and every value is distinct. Callers embed each value when compiled, so editing one here
 * requires rebuilding every class that reads it.
 */
package com.calrovo.galvovan.marketplace.presentation;

public final class R$string {
    public static final int activity_rewards = 2132017243;
    public static final int all_deals = 2132017258;
    public static final int close = 2132017564;
    public static final int coin_insufficient_content_description = 2132017591;
    /**
     * The six completing_ entries take the consecutive values 2132017624 to 2132017629.
     */
    public static final int completing_challenge = 2132017624;
    public static final int completing_login = 2132017625;
    public static final int completing_mission = 2132017626;
    public static final int completing_registration = 2132017627;
    public static final int completing_survey = 2132017628;
    public static final int completing_weekly_mission = 2132017629;
    public static final int do_you_want_to_use_coins = 2132017773;
    public static final int ends_on = 2132017828;
    /**
     * The two hooray_ entries hold the consecutive values 2132018111 and 2132018112.
     */
    public static final int hooray_you_got_a_reward = 2132018111;
    public static final int hooray_your_order_has_been_placed = 2132018112;
    public static final int increase_decrease_coin_amount_by = 2132018133;
    public static final int marketplace_date_redeemed = 2132018494;
    public static final int marketplace_filter_seek_bar_content_description = 2132018496;
    public static final int marketplace_landing_desc_digital = 2132018497;
    public static final int marketplace_see_all_no_results_found = 2132018501;
    public static final int marketplace_see_all_results_found = 2132018502;
    public static final int new_items = 2132018638;
    public static final int no_take_me_back = 2132018646;
    public static final int quantity_number = 2132018868;
    /**
     * rally_coins_needeed_more is used exactly as spelled, and code that reads it must use the
     * same spelling.
     */
    public static final int rally_coins_needeed_more = 2132018876;
    public static final int recommended = 2132018892;
    public static final int redeemed_discounts = 2132018894;
    public static final int see_all_deals = 2132018938;
    public static final int this_special_reward = 2132019143;
    public static final int to_receive_this_award = 2132019292;
    public static final int x_time_left_to_redeem = 2132019488;
    public static final int yes_redeem_coins = 2132019494;
    public static final int you_are_eligible = 2132019496;
    public static final int you_need_more_coins = 2132019501;
    /**
     * The last two entries share the your_overview_x_coins prefix and hold the consecutive values
     * 2132019512 and 2132019513.
     */
    public static final int your_overview_x_coins = 2132019512;
    public static final int your_overview_x_coins_x_gift_card_dollars = 2132019513;
}
