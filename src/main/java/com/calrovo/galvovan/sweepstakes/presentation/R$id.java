/*
 * Declares constant integer view identifiers for the sweepstakes screens, with no state or
 * methods. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies the value into every class that reads it; a changed value
 * reaches those classes only when they are recompiled. FragmentSweepstakesDetailBinding looks up
 * views under thirty of these names, from border to win_view, through R.id.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$id {
    public static final int back_to_sweeps_button = 2131362108;
    /**
     * The id named border is the first one the detail binding checks, so if its view is absent
     * this name is reported even when later views are missing too.
     */
    public static final int border = 2131362170;
    public static final int category_tag = 2131362249;
    public static final int chance_of_winning_label = 2131362261;
    public static final int chance_of_winning_value = 2131362262;
    public static final int coin_item_amount_desc = 2131362376;
    public static final int coin_item_detail_layout = 2131362378;
    public static final int coin_item_icon = 2131362379;
    public static final int coin_item_image = 2131362380;
    public static final int coin_item_name = 2131362381;
    public static final int continue_button = 2131362444;
    public static final int cost_history = 2131362452;
    public static final int date_ended = 2131362490;
    public static final int days_left = 2131362513;
    public static final int description_view = 2131362524;
    public static final int divider = 2131362578;
    public static final int divider2 = 2131362580;
    public static final int eligibility_detail_tv = 2131362633;
    public static final int eligibility_tv = 2131362634;
    public static final int eligibility_view = 2131362635;
    public static final int ends_on_label = 2131362656;
    public static final int entry_count_history = 2131362669;
    public static final int entry_count_label = 2131362670;
    public static final int error_text_view = 2131362686;
    public static final int expiration_tv = 2131362757;
    public static final int history_view = 2131363023;
    public static final int image_layout = 2131363046;
    public static final int info_icon = 2131363072;
    public static final int item_detail_body_tv = 2131363101;
    public static final int item_detail_title_tv = 2131363103;
    public static final int item_overview = 2131363108;
    public static final int legal_text = 2131363140;
    public static final int quantity_selector_layout = 2131363740;
    public static final int quantity_tv = 2131363741;
    public static final int required_coins_tv = 2131363807;
    /**
     * The detail binding expects a MiniBalanceWidgetView under this name; a view of another class
     * here fails that binding's cast.
     */
    public static final int rewards_balance_widget = 2131363821;
    /**
     * The detail binding's lookup succeeds only if the view under this name is an
     * AccessibleAppCompatSpinner.
     */
    public static final int select_amount_spinner = 2131363923;
    /**
     * The detail binding reads this one as a plain View, so any view class under this name passes
     * its lookup.
     */
    public static final int spacer_view = 2131364009;
    public static final int subtitle = 2131364069;
    public static final int sweepstakes_image_view = 2131364092;
    public static final int sweepstakes_item_cost = 2131364093;
    public static final int sweepstakes_item_image = 2131364094;
    public static final int sweepstakes_item_quantity = 2131364095;
    public static final int sweepstakes_item_title = 2131364096;
    public static final int sweepstakes_see_all_recycler_view = 2131364100;
    public static final int title = 2131364166;
    public static final int title_layout = 2131364174;
    public static final int title_tv = 2131364180;
    public static final int title_view = 2131364181;
    public static final int total_coins_label = 2131364266;
    public static final int total_coins_layout = 2131364267;
    public static final int total_coins_value = 2131364268;
    public static final int username_label = 2131364391;
    /**
     * The last id the detail binding checks; its view is reported missing only when every earlier
     * lookup has passed.
     */
    public static final int win_view = 2131364455;

}
