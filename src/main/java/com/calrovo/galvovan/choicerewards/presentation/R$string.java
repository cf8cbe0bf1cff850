/*
 * Int keys for the choice-rewards presentation strings, grouped by prefix into cart, details,
 * amount-entry errors and transaction history. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it. A changed value only reaches those classes
 * after they are recompiled.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$string {
    public static final int amount_of_gift_card_dollars_label = 2132017262;
    public static final int choice_rewards_amount_error = 2132017455;
    public static final int choice_rewards_cart_amount = 2132017457;
    public static final int choice_rewards_cart_checkout_cta = 2132017459;
    public static final int choice_rewards_cart_confirmation_dialog_no = 2132017460;
    public static final int choice_rewards_cart_confirmation_dialog_title = 2132017461;
    public static final int choice_rewards_cart_confirmation_dialog_yes = 2132017462;
    /**
     * Disclaimer keys exist per reward type, but not every type has both numbered parts in this
     * class. HRA has only _1, and gift cards have an unsuffixed key plus separate digital and
     * physical _2 keys, so a _2 key cannot be assumed for every type.
     */
    public static final int choice_rewards_cart_item_digital_gift_cards_disclaimer_2 = 2132017463;
    public static final int choice_rewards_cart_item_gift_cards_disclaimer = 2132017466;
    public static final int choice_rewards_cart_item_hra_disclaimer_1 = 2132017467;
    public static final int choice_rewards_cart_item_hsa_disclaimer_1 = 2132017468;
    public static final int choice_rewards_cart_item_hsa_disclaimer_2 = 2132017469;
    public static final int choice_rewards_cart_item_physical_gift_cards_disclaimer_2 = 2132017470;
    public static final int choice_rewards_cart_item_premium_discount_disclaimer_1 = 2132017471;
    public static final int choice_rewards_cart_item_premium_discount_disclaimer_2 = 2132017472;
    public static final int choice_rewards_cart_success_cta = 2132017477;
    public static final int choice_rewards_change_amount_by = 2132017479;
    public static final int choice_rewards_detail_hra_title = 2132017481;
    public static final int choice_rewards_detail_hsa_title = 2132017482;
    public static final int choice_rewards_detail_medical_premium_discount_title = 2132017483;
    public static final int choice_rewards_detail_title = 2132017484;
    public static final int choice_rewards_details_add_to_cart = 2132017487;
    /**
     * Spinner amount-prefix keys exist for gift card, HSA and premium discount, but not for HRA.
     * The _vo keys exist for all four types.
     */
    public static final int choice_rewards_details_gift_card_spinner_amount_prefix = 2132017489;
    public static final int choice_rewards_details_gift_card_spinner_vo = 2132017490;
    public static final int choice_rewards_details_hra_spinner_vo = 2132017491;
    public static final int choice_rewards_details_hsa_spinner_amount_prefix = 2132017492;
    public static final int choice_rewards_details_hsa_spinner_vo = 2132017493;
    /**
     * There is one insufficient-balance key for each of the four reward types: gift card, HRA, HSA
     * and premium discount.
     */
    public static final int choice_rewards_details_insufficient_balance_gift_card = 2132017494;
    public static final int choice_rewards_details_insufficient_balance_hra = 2132017495;
    public static final int choice_rewards_details_insufficient_balance_hsa = 2132017496;
    public static final int choice_rewards_details_insufficient_balance_premium_discount = 2132017497;
    public static final int choice_rewards_details_premium_discount_spinner_amount_prefix = 2132017498;
    public static final int choice_rewards_details_premium_discount_spinner_vo = 2132017499;
    public static final int choice_rewards_details_redemption_toc = 2132017500;
    public static final int choice_rewards_details_spinner_item_vo = 2132017501;
    /**
     * The amount-entry error keys cover six cases: a type error for a gift card or for another
     * reward, a zero or empty amount, an amount above the available balance, an amount above the
     * brand maximum, and an amount below the brand minimum.
     */
    public static final int choice_rewards_enter_amount_error_type_gift_card = 2132017507;
    public static final int choice_rewards_enter_amount_error_type_reward = 2132017508;
    public static final int choice_rewards_enter_amount_error_zero_or_empty = 2132017509;
    public static final int choice_rewards_enter_amount_greater_than_available_balance = 2132017510;
    public static final int choice_rewards_enter_amount_greater_than_brand_maximum = 2132017511;
    public static final int choice_rewards_enter_amount_lower_than_brand_minimum = 2132017512;
    public static final int choice_rewards_gift_card_range = 2132017514;
    public static final int choice_rewards_not_selected = 2132017518;
    public static final int choice_rewards_popular_reward_price_range_vo = 2132017520;
    public static final int choice_rewards_select_amount = 2132017521;
    public static final int choice_rewards_selected = 2132017522;
    public static final int choice_rewards_selection_vo_text_template = 2132017524;
    public static final int choice_rewards_total = 2132017525;
    public static final int choice_rewards_vo_current = 2132017527;
    /**
     * Transaction-history titles: one for the all tab, one for each reward type, and two labels
     * for the redeemed date and the dollar amount.
     */
    public static final int choice_transaction_history_all_tab_title = 2132017529;
    public static final int choice_transaction_history_gift_cards_title = 2132017533;
    public static final int choice_transaction_history_hra_contribution_title = 2132017534;
    public static final int choice_transaction_history_hsa_contribution_title = 2132017535;
    public static final int choice_transaction_history_premium_discount_title = 2132017536;
    public static final int choice_transaction_history_rewards_date_redeemed = 2132017537;
    public static final int choice_transaction_history_rewards_dollars = 2132017538;
    public static final int choice_your_overview_banner_vo = 2132017542;
    public static final int close = 2132017564;
    /**
     * The trailing underscore is needed because continue is a reserved Java keyword and cannot be
     * used as a field name.
     */
    public static final int continue_ = 2132017640;
    public static final int filter_seek_bar_content_description = 2132017937;
    public static final int type_digital_label = 2132019310;
    public static final int type_physical_label = 2132019311;
}
