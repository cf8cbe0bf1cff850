/*
 * Declares 43 integer constants, one for each string resource whose name starts with deep_link_,
 * so code can pass a typed ID to resource lookups instead of a name. They are all static final
 * primitives, so the Java compiler copies each value into any class that reads it. A changed value
 * here therefore has no effect on callers that are already compiled until they are rebuilt.
 */
package com.calrovo.galvovan.common;

/**
 * Each field holds an int resource ID, not the string text itself. Reading the text requires
 * resolving the ID through Android resources, for example with getString on a Context or Resources
 * object.
 */
public final class R$string {
    /**
     * The values are all distinct, so no two names resolve to the same resource. They rise in step
     * with the alphabetical order of the names, and the gaps between neighbours vary.
     */
    public static final int deep_link_avatar = 2132017675;
    public static final int deep_link_campaigns = 2132017677;
    public static final int deep_link_choice_rewards_details = 2132017685;
    public static final int deep_link_choice_rewards_filter = 2132017686;
    public static final int deep_link_choice_rewards_order = 2132017687;
    public static final int deep_link_choice_transaction_history = 2132017688;
    public static final int deep_link_dashboard = 2132017691;
    public static final int deep_link_goal_setup = 2132017694;
    public static final int deep_link_gym_check_in = 2132017695;
    public static final int deep_link_health_activity = 2132017696;
    public static final int deep_link_health_factor = 2132017699;
    public static final int deep_link_health_profile = 2132017700;
    public static final int deep_link_health_profile_fragment = 2132017701;
    public static final int deep_link_health_profile_path = 2132017702;
    public static final int deep_link_mini_survey = 2132017705;
    public static final int deep_link_missions_about = 2132017706;
    public static final int deep_link_missions_detail = 2132017707;
    public static final int deep_link_plan_selection = 2132017712;
    public static final int deep_link_product_scanner = 2132017713;
    public static final int deep_link_rewards_auctions_details = 2132017718;
    public static final int deep_link_rewards_auctions_see_all = 2132017719;
    public static final int deep_link_rewards_auctions_success = 2132017720;
    public static final int deep_link_rewards_donations_detail = 2132017721;
    public static final int deep_link_rewards_donations_see_all = 2132017722;
    public static final int deep_link_rewards_feedback = 2132017723;
    public static final int deep_link_rewards_gift_cards_order_summary = 2132017725;
    public static final int deep_link_rewards_marketplace_details = 2132017726;
    public static final int deep_link_rewards_marketplace_path = 2132017727;
    public static final int deep_link_rewards_marketplace_see_all = 2132017728;
    public static final int deep_link_rewards_marketplace_success = 2132017729;
    public static final int deep_link_rewards_path = 2132017730;
    public static final int deep_link_rewards_shared_detail_info = 2132017733;
    public static final int deep_link_rewards_shipping = 2132017734;
    public static final int deep_link_rewards_sweepstakes_details = 2132017735;
    public static final int deep_link_rewards_sweepstakes_see_all = 2132017736;
    public static final int deep_link_rewards_sweepstakes_success_order = 2132017737;
    public static final int deep_link_settings = 2132017738;
    public static final int deep_link_stride_calendar_with_id = 2132017745;
    public static final int deep_link_stride_goal_with_id = 2132017748;
    public static final int deep_link_survey = 2132017750;
    public static final int deep_link_survey_complete = 2132017751;
    public static final int deep_link_tracker_manager_holder = 2132017754;
    public static final int deep_link_wellness = 2132017759;
}
