/*
 * Holds int string resource identifiers for the gym check-in and gym search screens, which are
 * turned into text through the Android Resources or Context string lookup. Each constant only
 * names a resource. The wording, and any format arguments it takes, live in the string resources
 * themselves.
 */
package com.calrovo.galvovan.gymcheckin.presentation;

public final class R$string {
    /**
     * The values are distinct across this class, so each name resolves to its own string resource.
     */
    public static final int gym_check_in_check_in_now = 2132018011;
    public static final int gym_check_in_check_in_to_current_gym = 2132018012;
    public static final int gym_check_in_confirmation_confirm = 2132018013;
    public static final int gym_check_in_confirmation_the_fine_print_body = 2132018016;
    /**
     * The four enable_location_in_settings_dialog IDs share one prefix and differ only in their
     * ending: message, not_now, open_settings and title.
     */
    public static final int gym_check_in_enable_location_in_settings_dialog_message = 2132018018;
    public static final int gym_check_in_enable_location_in_settings_dialog_not_now = 2132018019;
    public static final int gym_check_in_enable_location_in_settings_dialog_open_settings = 2132018020;
    public static final int gym_check_in_enable_location_in_settings_dialog_title = 2132018021;
    public static final int gym_check_in_expired_x = 2132018022;
    public static final int gym_check_in_expires_x = 2132018023;
    public static final int gym_check_in_get_moving = 2132018024;
    public static final int gym_check_in_no_matching_address_message = 2132018025;
    public static final int gym_check_in_no_matching_gyms_message = 2132018026;
    public static final int gym_check_in_pick_new_gym = 2132018027;
    public static final int gym_check_in_plus_x = 2132018028;
    public static final int gym_check_in_screen_title = 2132018030;
    public static final int gym_check_in_vo_current_gym_x = 2132018033;
    public static final int gym_check_in_vo_expiration = 2132018034;
    public static final int gym_check_in_vo_get_coin_for_check_in = 2132018035;
    public static final int gym_check_in_vo_get_dollars = 2132018036;
    public static final int gym_check_in_vo_gym = 2132018037;
    public static final int gym_check_in_you_did_it = 2132018040;
    public static final int gym_check_in_you_earned_a_X = 2132018041;
    public static final int gym_check_in_you_have_not_checked_in_today = 2132018042;
    public static final int gym_check_in_you_nailed_your_goal = 2132018043;
    /**
     * The last five IDs leave the gym_check_in_ prefix: four carry gym_search_, and x_image stands
     * apart.
     */
    public static final int gym_search_current_location = 2132018044;
    public static final int gym_search_gyms_nearby = 2132018047;
    public static final int gym_search_recent_gyms = 2132018048;
    public static final int gym_search_x_miles_away = 2132018050;
    public static final int x_image = 2132019477;
}
