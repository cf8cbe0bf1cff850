/*
 * Holds the int identifier constants that presentation code refers to by name, sorted so that both
 * names and values ascend down the list. Each is a compile-time constant, so any class that reads
 * one stores the number itself; a changed value here has no effect on already built readers until
 * they are recompiled. Within this class every value is distinct, so a lookup by value finds
 * exactly one name. The class shares its simple name with the navigation package's identifier
 * class, but the two hold separate constants.
 */
package com.calrovo.galvovan.marketplace.presentation;

public final class R$id {
    public static final int activity_completion_tv = 2131361949;
    /**
     * activity_item_detail_layout through activity_item_name take the four consecutive values
     * 2131361986 to 2131361989.
     */
    public static final int activity_item_detail_layout = 2131361986;
    public static final int activity_item_image = 2131361987;
    public static final int activity_item_label = 2131361988;
    public static final int activity_item_name = 2131361989;
    /**
     * activity_reward_button through activity_rewards_eligibility_layout likewise take the five
     * consecutive values 2131361997 to 2131362001.
     */
    public static final int activity_reward_button = 2131361997;
    public static final int activity_reward_expiration_label = 2131361998;
    public static final int activity_reward_label = 2131361999;
    public static final int activity_reward_label_layout = 2131362000;
    public static final int activity_rewards_eligibility_layout = 2131362001;
    public static final int amount_label = 2131362023;
    public static final int amount_total_tv = 2131362027;
    public static final int apply_filters_button = 2131362041;
    public static final int browse_store_button = 2131362181;
    public static final int cancel_button = 2131362216;
    public static final int category_label_text = 2131362247;
    /**
     * The name category_list_recylcer_view is used exactly as spelled, and any code referring to
     * it must match that spelling.
     */
    public static final int category_list_recylcer_view = 2131362248;
    public static final int code_tv = 2131362363;
    /**
     * The coin_insufficient_ group repeats the suffixes of the coin_item_ group below
     * (amount_desc, detail_layout, icon, image, name) and adds coins_needed and progress_bar.
     */
    public static final int coin_insufficient_item_amount_desc = 2131362368;
    public static final int coin_insufficient_item_coins_needed = 2131362370;
    public static final int coin_insufficient_item_detail_layout = 2131362371;
    public static final int coin_insufficient_item_icon = 2131362372;
    public static final int coin_insufficient_item_image = 2131362373;
    public static final int coin_insufficient_item_name = 2131362374;
    public static final int coin_insufficient_progress_bar = 2131362375;
    /**
     * coin_item_amount_desc is 2131362376 and coin_item_detail_layout is 2131362378, so
     * neighbouring names do not always hold consecutive values, and one identifier cannot be
     * computed from another by adding an offset.
     */
    public static final int coin_item_amount_desc = 2131362376;
    public static final int coin_item_detail_layout = 2131362378;
    public static final int coin_item_icon = 2131362379;
    public static final int coin_item_image = 2131362380;
    public static final int coin_item_name = 2131362381;
    public static final int coin_progress_layout = 2131362382;
    public static final int coin_progress_lower_line = 2131362383;
    public static final int coin_progress_upper_line = 2131362384;
    public static final int continue_button = 2131362444;
    public static final int copied_pop_up = 2131362449;
    public static final int copy_code_tv = 2131362450;
    /**
     * divider1 to divider4 hold 2131362579 to 2131362582, followed directly by dividerBottom and
     * dividerTop at 2131362583 and 2131362584. The capitalised names still sort after the numbered
     * ones.
     */
    public static final int divider1 = 2131362579;
    public static final int divider2 = 2131362580;
    public static final int divider3 = 2131362581;
    public static final int divider4 = 2131362582;
    public static final int dividerBottom = 2131362583;
    public static final int dividerTop = 2131362584;
    public static final int earn_more_coins_button = 2131362624;
    public static final int eligibility_detail_tv = 2131362633;
    public static final int eligibility_tv = 2131362634;
    public static final int expiration_tv = 2131362757;
    public static final int filter_layout = 2131362811;
    public static final int filters_toolbar = 2131362812;
    public static final int header_layout = 2131362948;
    public static final int image_layout = 2131363046;
    public static final int info_icon = 2131363072;
    public static final int insufficient_coins_detail_tv = 2131363087;
    public static final int insufficient_coins_needed = 2131363088;
    public static final int insufficient_required_coins_tv = 2131363089;
    public static final int item_amount_desc = 2131363099;
    public static final int item_detail_body_tv = 2131363101;
    /**
     * item_detail_layout through item_name take the six consecutive values 2131363102 to
     * 2131363107, and item_quantity follows at 2131363110.
     */
    public static final int item_detail_layout = 2131363102;
    public static final int item_detail_title_tv = 2131363103;
    public static final int item_icon = 2131363104;
    public static final int item_image = 2131363105;
    public static final int item_layout = 2131363106;
    public static final int item_name = 2131363107;
    public static final int item_quantity = 2131363110;
    public static final int item_redeem_body_tv = 2131363111;
    public static final int item_redeem_layout = 2131363112;
    public static final int item_redeem_title_tv = 2131363113;
    public static final int legal_text = 2131363140;
    public static final int lets_redeem_discount_tv = 2131363142;
    /**
     * lower_line and upper_line are separate constants from coin_progress_lower_line and
     * coin_progress_upper_line and hold different values.
     */
    public static final int lower_line = 2131363180;
    public static final int marketplace_card_header = 2131363310;
    public static final int marketplace_image_view = 2131363317;
    public static final int marketplace_indicator = 2131363318;
    public static final int marketplace_items_rv = 2131363320;
    public static final int marketplace_scrollable_wrapper = 2131363323;
    public static final int marketplace_see_all_recycler_view = 2131363325;
    public static final int marketplace_success_scroll_view = 2131363327;
    public static final int progress_bar = 2131363723;
    public static final int quantity_selector_layout = 2131363740;
    public static final int quantity_tv = 2131363741;
    public static final int range_text = 2131363769;
    /**
     * The six redeemed_activity_item_ entries take the consecutive values 2131363785 to
     * 2131363790. The redeemed_coin_item_ entries then begin at 2131363791, with no name holding
     * 2131363792.
     */
    public static final int redeemed_activity_item_date_redeemed = 2131363785;
    public static final int redeemed_activity_item_detail_layout = 2131363786;
    public static final int redeemed_activity_item_expiration = 2131363787;
    public static final int redeemed_activity_item_image = 2131363788;
    public static final int redeemed_activity_item_label = 2131363789;
    public static final int redeemed_activity_item_name = 2131363790;
    public static final int redeemed_coin_item_amount_desc = 2131363791;
    public static final int redeemed_coin_item_date_redeemed = 2131363793;
    public static final int redeemed_coin_item_detail_layout = 2131363794;
    public static final int redeemed_coin_item_icon = 2131363795;
    public static final int redeemed_coin_item_image = 2131363796;
    public static final int redeemed_coin_item_name = 2131363797;
    public static final int required_coins_tv = 2131363807;
    public static final int reset_filters_text = 2131363809;
    public static final int result_count = 2131363811;
    public static final int rewards_balance_widget = 2131363821;
    public static final int save_for_later_button = 2131363865;
    public static final int scrollview_filters = 2131363886;
    public static final int seekbar = 2131363920;
    public static final int select_amount_spinner = 2131363923;
    public static final int select_filters_text = 2131363926;
    public static final int separator_line = 2131363942;
    public static final int special_reward_tv = 2131364011;
    /**
     * success_title and success_toolbar take the consecutive values 2131364072 and 2131364073.
     */
    public static final int success_title = 2131364072;
    public static final int success_toolbar = 2131364073;
    public static final int title_layout = 2131364174;
    public static final int title_tv = 2131364180;
    public static final int total_coins_layout = 2131364267;
    public static final int total_tv = 2131364269;
    /**
     * upper_line at 2131364384 and within_text at 2131364460 close the list as its two highest
     * values.
     */
    public static final int upper_line = 2131364384;
    public static final int within_text = 2131364460;
}
