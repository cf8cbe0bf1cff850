/*
 * Int keys for the 17 layout resources of the choice-rewards screens, grouped by the prefixes
 * fragment_, dialog_, item_ and view_. Javac inlines each value as a compile-time constant, so
 * code built against an older value keeps using that value until it is rebuilt.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$layout {
    public static final int dialog_choice_first_time_user = 2131558462;
    public static final int fragment_all_transaction_history = 2131558486;
    public static final int fragment_choice_reward_details = 2131558496;
    public static final int fragment_choice_reward_filter = 2131558497;
    public static final int fragment_choice_rewards_order = 2131558498;
    public static final int fragment_choice_rewards_success = 2131558500;
    public static final int fragment_choice_transaction_history = 2131558501;
    public static final int fragment_gift_cards_landing = 2131558516;
    public static final int fragment_health_accounts_landing = 2131558520;
    /**
     * The item_choice_ keys are numbered in the same alphabetical order as their names. Gaps in
     * the numbering mean that some keys in that range are not declared in this class.
     */
    public static final int item_choice_for_you_slider = 2131558598;
    public static final int item_choice_gift_card = 2131558599;
    public static final int item_choice_health_account = 2131558600;
    public static final int item_choice_popular_reward = 2131558601;
    public static final int item_choice_reward_cart_view = 2131558602;
    public static final int item_choice_reward_disclaimer = 2131558603;
    public static final int item_choice_transaction = 2131558605;
    public static final int view_cart_overview = 2131558944;
}
