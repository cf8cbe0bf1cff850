/*
 * Holds the int view identifiers that the presentation layouts give their views. The binding
 * classes pass them to ViewBindings.findChildViewById to find each required child.
 * Resources.getResourceName turns one back into its name when a lookup fails.
 */
package com.calrovo.galvovan.gymcheckin.presentation;

public final class R$id {
    /**
     * The first three IDs here are among the eleven that
     * FragmentGymCheckInConfirmationBinding.bind requires, and a layout that lacks any of them
     * makes bind throw.
     */
    public static final int activity_details_body = 2131361956;
    public static final int activity_details_title = 2131361979;
    public static final int address = 2131362003;
    public static final int address_edit_text = 2131362004;
    /**
     * Both below_illustration IDs, along with check_in_before_midnight_text and coins_text, are
     * required by FragmentGymCheckInDetailsBinding.bind.
     */
    public static final int below_illustration_body_text = 2131362127;
    public static final int below_illustration_title_text = 2131362128;
    public static final int check_animation_view = 2131362269;
    public static final int check_in_before_midnight_text = 2131362270;
    public static final int coins_text = 2131362390;
    public static final int confirmation_button = 2131362420;
    public static final int container_layout = 2131362432;
    public static final int current_gym_banner = 2131362463;
    public static final int current_gym_label = 2131362464;
    public static final int current_gym_name = 2131362465;
    public static final int distance = 2131362577;
    public static final int expiration_date_text = 2131362755;
    public static final int extra_space_above_program_details = 2131362759;
    public static final int faq = 2131362764;
    public static final int faq_button = 2131362765;
    public static final int filter_edit_text = 2131362810;
    public static final int fine_print_body = 2131362813;
    public static final int fine_print_title = 2131362814;
    public static final int guideline = 2131362896;
    public static final int gym_check_in_screen_container = 2131362901;
    /**
     * Both FragmentGymCheckInConfirmationBinding and FragmentGymCheckInDetailsBinding require this
     * ID, and each expects an ImageView under it.
     */
    public static final int gym_image = 2131362902;
    public static final int gym_search_toolbar = 2131362904;
    public static final int header_container = 2131362947;
    public static final int line1 = 2131363153;
    public static final int line2 = 2131363154;
    public static final int message = 2131363372;
    public static final int name = 2131363455;
    public static final int primary_button = 2131363698;
    public static final int program_details_body_text = 2131363707;
    public static final int program_details_expiration_group = 2131363712;
    public static final int program_details_expiration_text = 2131363713;
    public static final int program_details_title_text = 2131363720;
    public static final int recycler_view = 2131363783;
    public static final int reward_dollars_text = 2131363820;
    public static final int secondary_button = 2131363913;
    public static final int selected_search_location_button = 2131363931;
    public static final int selected_search_location_icon = 2131363932;
    /**
     * title is required by the confirmation binding and title_text by the details binding. They
     * are distinct IDs and cannot stand in for each other.
     */
    public static final int title = 2131364166;
    public static final int title_text = 2131364177;
    public static final int toolbar_cancel_button = 2131364254;
    public static final int use_current_location_button = 2131364386;
    public static final int use_current_location_icon = 2131364387;
    public static final int yes_text = 2131364472;
    public static final int you_checked_in_banner = 2131364473;
    public static final int you_checked_in_text = 2131364474;
}
