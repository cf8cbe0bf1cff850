/*
 * View ids, one public static final int per field, with no methods or instance state. Values are
 * unique and climb in the same order as the field names sorted by character code, with gaps
 * between many neighbours, so each id must be named directly rather than computed from another. As
 * constant variables they can serve as switch case labels, and since none repeats, no two labels
 * collide. Their span, 2131361843 to 2131364478, overlaps none of the ranges in R$attr, R$color,
 * R$dimen, R$drawable, R$layout, R$menu, R$plurals or R$string.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance carries nothing, and all use goes through the static fields.
 */
public final class R$id {
    /**
     * This is the smallest value in the class. Android's View.findViewById returns null when no
     * view in the searched hierarchy carries the id, so a lookup with any of these constants can
     * still come back null.
     */
    public static final int access_gift_card_icon = 2131361843;
    public static final int access_gift_card_text = 2131361844;
    /**
     * Values jump here from 2131361844 to 2131361923, a gap of 79, so fields that sit next to each
     * other by name need not be close in value.
     */
    public static final int activities_section_header_description = 2131361923;
    public static final int activities_section_header_title = 2131361924;
    /**
     * Uppercase letters sort first by character code: 'R' is 82 and 'c' is 99. That puts
     * activity_card_RURA_description (2131361925) before activity_card_checked_in_icon
     * (2131361927) in value as well as in name.
     */
    public static final int activity_card_RURA_description = 2131361925;
    public static final int activity_card_RURA_description_icon = 2131361926;
    public static final int activity_card_checked_in_icon = 2131361927;
    public static final int activity_card_checked_in_progress_recycler = 2131361928;
    public static final int activity_card_checked_in_text = 2131361929;
    /**
     * The activity_card_* fields run without a break from 2131361925 to 2131361942, and the
     * sorting rule holds inside the group too, for example header_barrier at 2131361937 before
     * icon at 2131361938.
     */
    public static final int activity_card_constraint_layout = 2131361930;
    public static final int activity_card_days_completed_count = 2131361931;
    public static final int activity_card_days_completed_text = 2131361932;
    public static final int activity_card_divider = 2131361933;
    public static final int activity_card_end_date = 2131361934;
    public static final int activity_card_end_guideline = 2131361935;
    public static final int activity_card_gift_card = 2131361936;
    public static final int activity_card_header_barrier = 2131361937;
    public static final int activity_card_icon = 2131361938;
    public static final int activity_card_image = 2131361939;
    public static final int activity_card_reward_info = 2131361940;
    public static final int activity_card_reward_value = 2131361941;
    public static final int activity_card_title = 2131361942;
    public static final int activity_carousel_header = 2131361943;
    public static final int activity_carousel_indicator_dots = 2131361944;
    public static final int activity_carousel_nested_scrollable_host = 2131361945;
    public static final int activity_carousel_see_all = 2131361946;
    public static final int activity_carousel_viewpager = 2131361947;
    /**
     * 2131361948 and 2131361949 belong to no field. Adding one to the carousel viewpager id,
     * 2131361947 + 1, lands on an unused number, not on the next field at 2131361950.
     */
    public static final int activity_details_activity_date = 2131361950;
    public static final int activity_details_agreement_field = 2131361951;
    public static final int activity_details_attest_with_date = 2131361952;
    public static final int activity_details_benefits_description = 2131361953;
    public static final int activity_details_benefits_group = 2131361954;
    public static final int activity_details_benefits_header = 2131361955;
    /**
     * The activity_details_* values skip 2131361956 here and 2131361958 below, so even inside one
     * name group the numbers are not contiguous.
     */
    public static final int activity_details_bottom_divider = 2131361957;
    public static final int activity_details_description = 2131361959;
    public static final int activity_details_fine_print = 2131361960;
    public static final int activity_details_fine_print_group = 2131361961;
    public static final int activity_details_fine_print_header = 2131361962;
    public static final int activity_details_fulfillment_message = 2131361963;
    public static final int activity_details_header = 2131361964;
    public static final int activity_details_hero_img = 2131361965;
    public static final int activity_details_middle_divider = 2131361966;
    public static final int activity_details_need_to_do_description = 2131361967;
    public static final int activity_details_need_to_do_header = 2131361968;
    public static final int activity_details_primary_cta_btn = 2131361969;
    public static final int activity_details_progress_icons_status_view = 2131361970;
    public static final int activity_details_progress_status_text = 2131361971;
    public static final int activity_details_repeatable_activity_complete_time_recycler_view = 2131361972;
    public static final int activity_details_repeatable_activity_header = 2131361973;
    public static final int activity_details_repeatable_icon = 2131361974;
    public static final int activity_details_reward_icon = 2131361975;
    public static final int activity_details_reward_value = 2131361976;
    public static final int activity_details_secondary_cta_btn = 2131361977;
    public static final int activity_details_sub_activity_recycler_view = 2131361978;
    public static final int activity_details_title = 2131361979;
    public static final int activity_details_top_divider = 2131361980;
    public static final int activity_details_top_level_constraint_layout = 2131361981;
    public static final int activity_details_turnaround_time_description = 2131361982;
    public static final int activity_edit_text = 2131361983;
    public static final int activity_error = 2131361984;
    /**
     * Another break: activity_error is 2131361984 and activity_label jumps to 2131361990, leaving
     * five values unused.
     */
    public static final int activity_label = 2131361990;
    public static final int activity_layout = 2131361991;
    public static final int agree_button = 2131362008;
    public static final int agreement_text = 2131362009;
    public static final int amount = 2131362018;
    public static final int amount_divider = 2131362019;
    public static final int amount_input = 2131362021;
    public static final int amount_input_error = 2131362022;
    public static final int amount_label = 2131362023;
    public static final int amount_picker_layout = 2131362025;
    public static final int amount_text = 2131362026;
    public static final int apply_filters_button = 2131362041;
    public static final int back_to_rewards_button = 2131362106;
    public static final int balance_error_widget_additional_info = 2131362110;
    public static final int balance_error_widget_header = 2131362111;
    public static final int balance_error_widget_icon = 2131362112;
    public static final int balance_widget_additional_info = 2131362114;
    public static final int balance_widget_balance_amount = 2131362115;
    public static final int balance_widget_cta_button = 2131362116;
    public static final int balance_widget_header = 2131362117;
    public static final int body = 2131362160;
    public static final int cancel_button = 2131362216;
    public static final int category_label_text = 2131362247;
    public static final int category_list_recylcer_view = 2131362248;
    public static final int change_elected_reward_button = 2131362264;
    /**
     * checkbox (2131362271) sorts before the choice_rewards_* fields because at the third
     * character 'e' (101) is below 'o' (111).
     */
    public static final int checkbox = 2131362271;
    public static final int choice_rewards_current = 2131362290;
    public static final int choice_rewards_layout = 2131362292;
    public static final int choice_rewards_select = 2131362295;
    public static final int choice_rewards_type_desc = 2131362300;
    public static final int choice_rewards_type_display_name = 2131362301;
    public static final int completed_icon = 2131362397;
    public static final int completed_text = 2131362398;
    public static final int completion_time_icon = 2131362399;
    public static final int completion_time_text = 2131362400;
    public static final int confirmation_text = 2131362421;
    public static final int continue_button = 2131362444;
    /**
     * ctaButton (2131362455) comes before cta_btn (2131362456) because 'B' (66) sorts below '_'
     * (95). They are distinct ids, so findViewById with one never returns a view that carries only
     * the other.
     */
    public static final int ctaButton = 2131362455;
    public static final int cta_btn = 2131362456;
    public static final int current_day_icon = 2131362461;
    public static final int current_elected_reward_text = 2131362462;
    public static final int date = 2131362481;
    public static final int date_attestation_completed_button = 2131362482;
    public static final int date_attestation_edittext = 2131362483;
    public static final int date_attestation_error = 2131362484;
    public static final int date_attestation_error_icon = 2131362485;
    public static final int date_attestation_format = 2131362486;
    public static final int date_attestation_title = 2131362488;
    public static final int date_error = 2131362491;
    public static final int date_label = 2131362492;
    public static final int date_layout = 2131362493;
    public static final int date_redeemed_text_view = 2131362496;
    public static final int description = 2131362521;
    public static final int disclaimer = 2131362572;
    /**
     * A name that is a prefix of another sorts first, so divider (2131362578) precedes divider1
     * through divider4 (2131362579 to 2131362582). The digits, 49 to 52, sort below 'T' (84),
     * which leaves dividerTop at 2131362584, after the unused 2131362583.
     */
    public static final int divider = 2131362578;
    public static final int divider1 = 2131362579;
    public static final int divider2 = 2131362580;
    public static final int divider3 = 2131362581;
    public static final int divider4 = 2131362582;
    public static final int dividerTop = 2131362584;
    public static final int dollar_sign_text = 2131362593;
    public static final int employer_edit_text = 2131362642;
    public static final int employer_error = 2131362643;
    public static final int employer_label = 2131362644;
    public static final int employer_layout = 2131362645;
    public static final int employer_rewards_recycler_view = 2131362646;
    public static final int empty_amount_error_message = 2131362647;
    public static final int enrollment_body = 2131362657;
    public static final int enrollment_hero_img = 2131362659;
    public static final int enrollment_legal_statement = 2131362660;
    public static final int enrollment_primary_cta_btn = 2131362661;
    public static final int enrollment_secondary_cta_btn = 2131362662;
    public static final int enrollment_section_title = 2131362663;
    public static final int enrollment_steps_recycler_view = 2131362664;
    public static final int enrollment_steps_title = 2131362665;
    public static final int enrollment_terms_link = 2131362666;
    public static final int error_message = 2131362683;
    public static final int faq_content = 2131362766;
    public static final int faq_toolbar = 2131362775;
    public static final int filters_toolbar = 2131362812;
    /**
     * forYouSliderLayout (2131362840) precedes forYouSliderRecyclerView (2131362841) because 'L'
     * is 76 and 'R' is 82.
     */
    public static final int forYouSliderLayout = 2131362840;
    public static final int forYouSliderRecyclerView = 2131362841;
    public static final int gift_card_amount_desc = 2131362859;
    public static final int gift_card_edit = 2131362861;
    public static final int gift_card_header = 2131362862;
    public static final int gift_card_header_text = 2131362863;
    public static final int gift_card_icon = 2131362864;
    public static final int gift_card_image = 2131362865;
    public static final int gift_card_item_detail_layout = 2131362866;
    public static final int gift_card_landing_header = 2131362867;
    public static final int gift_card_landing_recycler_view = 2131362868;
    public static final int gift_card_layout = 2131362869;
    public static final int gift_card_name = 2131362872;
    public static final int gift_card_remove = 2131362874;
    public static final int gift_card_remove_icon = 2131362875;
    public static final int gift_card_see_all_recycler_view = 2131362876;
    public static final int gift_cards_earned_label = 2131362877;
    public static final int gift_cards_earned_value = 2131362878;
    public static final int gift_image = 2131362882;
    /**
     * gift_image (2131362882) precedes giftcard_balance_amount (2131362883) because at the fifth
     * character '_' (95) is below 'c' (99).
     */
    public static final int giftcard_balance_amount = 2131362883;
    public static final int has_checked_in_icon = 2131362938;
    public static final int header_layout = 2131362948;
    public static final int header_message = 2131362954;
    public static final int hipaa_link_button = 2131363022;
    public static final int image_layout = 2131363046;
    public static final int image_thumbnail = 2131363048;
    /**
     * ipal_card (2131363092) and the ipcssh_* fields sort before item_past_activity_card
     * (2131363109) because at the second character 'p' (112) is below 't' (116).
     */
    public static final int ipal_card = 2131363092;
    public static final int ipcssh_description = 2131363093;
    public static final int ipcssh_title = 2131363095;
    public static final int item_past_activity_card = 2131363109;
    public static final int landing_page_message = 2131363122;
    public static final int legal_text = 2131363140;
    public static final int lower_line = 2131363180;
    public static final int marketplace_landing_recycler_view = 2131363321;
    /**
     * The menu_item_* values are view ids and are separate from menu_rewards in R$menu,
     * 2131689479. The two ranges share no value, so one kind cannot stand in for the other.
     */
    public static final int menu_item_mini_balance_widget = 2131363361;
    public static final int menu_item_rewards_cart = 2131363363;
    public static final int menu_item_rewards_settings = 2131363364;
    public static final int message = 2131363372;
    public static final int messageText = 2131363373;
    public static final int misc_desc = 2131363393;
    public static final int misc_title = 2131363394;
    public static final int name_edit_text = 2131363456;
    public static final int name_error = 2131363457;
    public static final int name_label = 2131363458;
    public static final int name_layout = 2131363459;
    public static final int need_to_do_group = 2131363481;
    public static final int non_ucard_views = 2131363501;
    public static final int not_now_button = 2131363506;
    public static final int optin_body = 2131363531;
    public static final int optin_content_layout = 2131363532;
    public static final int optin_header = 2131363533;
    public static final int optin_layout = 2131363534;
    public static final int optin_next_button = 2131363535;
    public static final int order_summary_add_card = 2131363537;
    public static final int order_summary_cancel_order = 2131363538;
    public static final int order_summary_gift_amount_desc = 2131363539;
    public static final int order_summary_gift_card_icon = 2131363540;
    public static final int order_summary_info_text = 2131363541;
    public static final int order_summary_layout = 2131363542;
    public static final int order_summary_place_order = 2131363543;
    public static final int order_summary_recycler_view = 2131363544;
    public static final int order_summary_total_label = 2131363546;
    public static final int order_summary_total_label_layout = 2131363547;
    public static final int page_title = 2131363558;
    public static final int past_activities_btn_group = 2131363566;
    public static final int past_activities_chevron = 2131363567;
    public static final int past_activities_clickable_view = 2131363568;
    public static final int past_activities_empty_state_group = 2131363569;
    public static final int past_activities_empty_state_image = 2131363570;
    public static final int past_activities_empty_state_text = 2131363571;
    public static final int past_activities_list_recycler_view = 2131363573;
    public static final int past_activities_tab_layout = 2131363574;
    public static final int past_activities_text = 2131363575;
    public static final int past_activities_view_pager = 2131363576;
    /**
     * po_activity_item_card (2131363660) comes before popularRewardsLayout (2131363686) because
     * after the shared 'po', '_' (95) sorts below 'p' (112).
     */
    public static final int po_activity_item_card = 2131363660;
    public static final int popularRewardsLayout = 2131363686;
    public static final int popularRewardsRecyclerView = 2131363687;
    public static final int popularRewardsSeeAllButton = 2131363688;
    public static final int popularRewardsTitle = 2131363689;
    public static final int program_activities_list_recycler_view = 2131363704;
    public static final int program_activities_tab_layout = 2131363705;
    public static final int program_activities_view_pager = 2131363706;
    public static final int program_details_chevron = 2131363708;
    public static final int program_details_clickable_view = 2131363709;
    public static final int program_details_description = 2131363710;
    public static final int program_details_end_guideline = 2131363711;
    public static final int program_details_logo = 2131363716;
    public static final int program_details_start_guideline = 2131363717;
    public static final int program_details_text = 2131363718;
    public static final int program_details_title = 2131363719;
    public static final int program_details_widget_tracker_recycler = 2131363721;
    public static final int progress_tracker_award_earned_amount = 2131363728;
    public static final int progress_tracker_award_earned_label = 2131363729;
    /**
     * The progress_tracker_* ids skip 2131363730 between award_earned_label and
     * primary_bonus_amount, then run without a break to 2131363736.
     */
    public static final int progress_tracker_primary_bonus_amount = 2131363731;
    public static final int progress_tracker_primary_grand_total_amount = 2131363732;
    public static final int progress_tracker_progress_bar = 2131363733;
    public static final int progress_tracker_progress_bar_group = 2131363734;
    public static final int progress_tracker_progress_bar_max = 2131363735;
    public static final int progress_tracker_progress_bar_min = 2131363736;
    public static final int proof_of_purchase_text = 2131363739;
    public static final int rally_rewards_body_description = 2131363756;
    public static final int rally_rewards_body_tc = 2131363757;
    public static final int rally_rewards_tab_layout = 2131363762;
    public static final int rally_rewards_terms_conditions = 2131363763;
    public static final int rally_rewards_title = 2131363764;
    public static final int rally_rewards_view_pager = 2131363765;
    public static final int range_text = 2131363769;
    /**
     * recycleView (2131363782) and recycler_view (2131363783) are different ids, one apart. The
     * names split at the eighth character, 'V' (86) against 'r' (114).
     */
    public static final int recycleView = 2131363782;
    public static final int recycler_view = 2131363783;
    public static final int reset_filters_text = 2131363809;
    public static final int result_count = 2131363811;
    public static final int rewards_marketplace_tab_layout = 2131363823;
    public static final int rewards_marketplace_view_pager = 2131363824;
    public static final int rewards_mini_balance_widget = 2131363825;
    public static final int rewards_notification_banner = 2131363826;
    public static final int scrollview_filters = 2131363886;
    public static final int see_all_button = 2131363916;
    public static final int seekbar = 2131363920;
    public static final int select_amount_spinner = 2131363923;
    public static final int select_another_photo_text = 2131363924;
    public static final int select_filters_text = 2131363926;
    public static final int select_photo_text = 2131363927;
    public static final int select_photo_text_error = 2131363928;
    public static final int selected_state_group = 2131363933;
    public static final int selected_state_icon = 2131363934;
    public static final int selected_state_title = 2131363935;
    /**
     * shipping_city_state_zip_code is 2131363950 and shipping_edit is 2131363952. No field holds
     * the value between them.
     */
    public static final int shipping_city_state_zip_code = 2131363950;
    public static final int shipping_edit = 2131363952;
    public static final int shipping_email = 2131363953;
    public static final int shipping_name = 2131363954;
    public static final int shipping_street_address = 2131363955;
    public static final int shipping_street_address2 = 2131363956;
    public static final int shipping_title = 2131363957;
    public static final int shopping_cart_tv = 2131363958;
    public static final int short_desc = 2131363959;
    public static final int social_activity_check_list_item_text = 2131363997;
    public static final int social_activity_check_list_recycler_view = 2131363998;
    public static final int social_activity_description = 2131363999;
    public static final int social_activity_error = 2131364000;
    public static final int social_activity_error_icon = 2131364001;
    public static final int step_description = 2131364040;
    public static final int step_icon = 2131364042;
    public static final int step_label = 2131364044;
    public static final int sub_activity_card = 2131364057;
    public static final int sub_header = 2131364065;
    public static final int submit_button = 2131364068;
    public static final int support_contact_header = 2131364076;
    public static final int support_contact_phone_button = 2131364077;
    public static final int support_contact_phone_tty_button = 2131364078;
    public static final int support_contact_sub_header = 2131364079;
    public static final int support_contact_ucard_text = 2131364080;
    public static final int support_contact_working_hour_text = 2131364081;
    /**
     * Adding two ids in int arithmetic overflows: 2131364119 + 2131364148 is 4262728267, which is
     * past Integer.MAX_VALUE (2147483647), so the int sum wraps to -32239029.
     */
    public static final int tabLayout = 2131364119;
    public static final int text_content = 2131364148;
    public static final int title = 2131364166;
    public static final int title_divider = 2131364172;
    public static final int title_gift_card = 2131364173;
    /**
     * toolbar (2131364253) follows title_gift_card (2131364173) after a gap of 80. It sorts after
     * every title_* name because at the second character 'o' (111) is above 'i' (105).
     */
    public static final int toolbar = 2131364253;
    public static final int transaction_history_button = 2131364300;
    public static final int transaction_history_button_chevron = 2131364301;
    public static final int transaction_history_button_label = 2131364302;
    public static final int tty_text = 2131364314;
    public static final int tv_congrats_message = 2131364332;
    public static final int tv_gc_amount = 2131364346;
    public static final int tv_gc_name = 2131364347;
    public static final int tv_rewards_message = 2131364350;
    /**
     * ucard_last_four_digits (2131364366) and underline (2131364375) part at the second character,
     * where 'c' (99) sorts before 'n' (110).
     */
    public static final int ucard_last_four_digits = 2131364366;
    public static final int underline = 2131364375;
    public static final int unselected_state_group = 2131364378;
    public static final int unselected_state_icon = 2131364379;
    public static final int unselected_state_title = 2131364380;
    public static final int upper_giftcard_balance_label = 2131364383;
    public static final int upper_line = 2131364384;
    public static final int vendor_body = 2131364395;
    public static final int vendor_title = 2131364396;
    public static final int vendors_terms_conditions = 2131364397;
    /**
     * view_pager (2131364407) is its own id, distinct from rally_rewards_view_pager,
     * program_activities_view_pager and the other fields ending in view_pager. Only the exact
     * field matches a view that carries it.
     */
    public static final int view_pager = 2131364407;
    public static final int web_page = 2131364420;
    public static final int within_text = 2131364460;
    public static final int your_overview_banner = 2131364477;
    /**
     * This is the largest view id, 2131364478. It is still below the first layout id in R$layout,
     * 2131558499, so any int in this class's span is never also a layout id.
     */
    public static final int your_overview_constraint_layout = 2131364478;
}
