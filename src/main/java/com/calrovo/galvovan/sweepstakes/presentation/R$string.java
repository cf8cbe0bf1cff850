/*
 * Declares constant integer string resource identifiers for the sweepstakes screens; the class
 * keeps no state. Because each field is a compile-time constant, classes that read it hold their
 * own copy of the value, so a change here takes effect in them only after they are recompiled.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$string {
    public static final int activity_rewards = 2132017243;
    public static final int all_sweepstakes = 2132017260;
    public static final int claim_reward = 2132017556;
    public static final int coins = 2132017592;
    public static final int completed_sweepstakes = 2132017622;
    /**
     * Named with a trailing underscore because continue is a reserved word in Java and cannot be
     * used as a field name.
     */
    public static final int continue_ = 2132017640;
    public static final int error_sweepstakes_activity_entry_exceeded_cd = 2132017856;
    public static final int error_you_do_not_have_enough_coins_cd = 2132017861;
    public static final int no = 2132018642;
    public static final int odds_out_of = 2132018658;
    public static final int quantity_string = 2132018869;
    public static final int select_quantity_number = 2132018947;
    public static final int sweepstakes_activity_entry_exceeded = 2132019100;
    public static final int sweepstakes_activity_to_complete = 2132019101;
    public static final int sweepstakes_challenge_completion = 2132019102;
    public static final int sweepstakes_completed_lost_item_card_vo = 2132019103;
    public static final int sweepstakes_completed_won_item_card_vo = 2132019104;
    public static final int sweepstakes_do_you_want_to_use_coins = 2132019107;
    public static final int sweepstakes_ended_label = 2132019108;
    public static final int sweepstakes_ends_on = 2132019109;
    public static final int sweepstakes_increase_decrease_coin_amount_by = 2132019110;
    public static final int sweepstakes_item_card_vo = 2132019111;
    public static final int sweepstakes_login_completion = 2132019113;
    public static final int sweepstakes_mission_completion = 2132019114;
    public static final int sweepstakes_pending = 2132019116;
    public static final int sweepstakes_pending_claim = 2132019117;
    public static final int sweepstakes_pending_template = 2132019118;
    public static final int sweepstakes_registration_completion = 2132019119;
    public static final int sweepstakes_required_coins_template = 2132019120;
    public static final int sweepstakes_see_all = 2132019121;
    public static final int sweepstakes_survey_completion = 2132019124;
    public static final int sweepstakes_user_won = 2132019125;
    public static final int sweepstakes_weekly_completion = 2132019126;
    public static final int title_success_page = 2132019179;
    public static final int yes = 2132019493;
    public static final int your_overview_x_coins = 2132019512;
    public static final int your_overview_x_coins_x_gift_card_dollars = 2132019513;

}
