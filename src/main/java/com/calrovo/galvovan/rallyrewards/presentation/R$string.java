/*
 * String ids, one unique int per field, ordered by value exactly as the names sort by character
 * code. Resources.getString returns the text for an id, and getString with extra arguments formats
 * that text in the manner of String.format. An id with no string behind it makes the call throw
 * Resources.NotFoundException. The span, 2132017154 to 2132019513, lies above every R$plurals
 * value, which is the next range down.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

/**
 * The class is final and every field is final and set from a literal, so nothing in it changes at
 * runtime.
 */
public final class R$string {
    /**
     * Bonus is the only capitalised name and so has the smallest value, 2132017154, because 'B'
     * (66) sorts below every lowercase letter, which start at 'a' (97).
     */
    public static final int Bonus = 2132017154;
    /**
     * After Bonus the values jump to 2132017205, a gap of 51, before the lowercase names begin.
     */
    public static final int access_gift_card = 2132017205;
    public static final int access_your_shopping_cart = 2132017207;
    public static final int activity_complete_message_notification_banner = 2132017212;
    /**
     * The activity_content_description_* fields form an unbroken run of 23 values, 2132017213 to
     * 2132017235, so an off-by-one error here lands silently on a neighbour: 2132017213 + 1 is
     * 2132017214, which is activity_content_description_back_pain.
     */
    public static final int activity_content_description_achieved_max = 2132017213;
    public static final int activity_content_description_back_pain = 2132017214;
    public static final int activity_content_description_challenges = 2132017215;
    public static final int activity_content_description_coaching = 2132017216;
    public static final int activity_content_description_disease_management = 2132017217;
    public static final int activity_content_description_estimate = 2132017218;
    public static final int activity_content_description_family_wellness = 2132017219;
    public static final int activity_content_description_fitness = 2132017220;
    public static final int activity_content_description_generic_fitness = 2132017221;
    public static final int activity_content_description_generic_nutrition = 2132017222;
    public static final int activity_content_description_health_target = 2132017223;
    public static final int activity_content_description_icon = 2132017224;
    public static final int activity_content_description_maternity = 2132017225;
    public static final int activity_content_description_meditation = 2132017226;
    public static final int activity_content_description_mental_health = 2132017227;
    public static final int activity_content_description_missions = 2132017228;
    public static final int activity_content_description_no_smoking = 2132017229;
    public static final int activity_content_description_quiz = 2132017230;
    public static final int activity_content_description_screening = 2132017231;
    public static final int activity_content_description_sleep_health = 2132017232;
    public static final int activity_content_description_survey = 2132017233;
    public static final int activity_content_description_vaccine = 2132017234;
    public static final int activity_content_description_virtual_visits = 2132017235;
    /**
     * activity_details (2132017236) comes right after that run because at the tenth character,
     * after the shared 'activity_', 'd' (100) follows 'c' (99).
     */
    public static final int activity_details = 2132017236;
    public static final int amount_of_gift_card_dollars_label = 2132017262;
    public static final int attest_default_cta_sms_or_paperless_activity = 2132017282;
    public static final int attest_default_date_error_message = 2132017283;
    public static final int attest_empty_date_error_message = 2132017284;
    /**
     * attest_enter_date_of_service_vo is 2132017286 and comes after
     * attest_empty_date_error_message at 2132017284. No field holds 2132017285.
     */
    public static final int attest_enter_date_of_service_vo = 2132017286;
    public static final int attest_external_website_dialog_message = 2132017287;
    public static final int attest_external_website_dialog_title = 2132017288;
    public static final int attest_online_form_activity_completed = 2132017289;
    public static final int attest_online_form_activity_name = 2132017290;
    public static final int attest_online_form_business_name = 2132017291;
    public static final int attest_online_form_date_completed = 2132017292;
    public static final int attest_online_form_date_hint = 2132017293;
    public static final int attest_online_form_employer = 2132017294;
    public static final int attest_online_form_empty_input_field_error = 2132017295;
    public static final int attest_online_form_error = 2132017296;
    public static final int attest_online_form_first_and_last_name = 2132017297;
    public static final int attest_online_form_name_of_participant = 2132017298;
    public static final int attest_reimbursement_select_a_photo_message = 2132017306;
    public static final int attest_reimbursement_select_a_photo_text = 2132017307;
    public static final int attest_reimbursement_select_from_gallery_text = 2132017309;
    public static final int attest_submit_your_date_of_service = 2132017313;
    public static final int attest_vo_date_error_message = 2132017314;
    public static final int auctions_webview_cta = 2132017342;
    public static final int auctions_webview_message = 2132017343;
    public static final int by_redeeming = 2132017391;
    public static final int by_redeeming_uhc = 2132017392;
    public static final int call_now = 2132017393;
    public static final int call_phone_number = 2132017394;
    public static final int cancel = 2132017396;
    public static final int carousel_item_content_description = 2132017406;
    public static final int choice_rewards_dialog_dismiss = 2132017502;
    public static final int choice_rewards_not_selected = 2132017518;
    public static final int choice_rewards_selected = 2132017522;
    public static final int choice_rewards_selection_text_template = 2132017523;
    public static final int choice_rewards_selection_vo_text_template = 2132017524;
    public static final int choice_rewards_vo_current = 2132017527;
    public static final int close = 2132017564;
    public static final int coins_spent = 2132017593;
    /**
     * complete_x_out_of_y (2132017615) comes before the completed_* fields because right after the
     * shared 'complete', '_' (95) sorts below 'd' (100).
     */
    public static final int complete_x_out_of_y = 2132017615;
    public static final int completed_activities_tab_title = 2132017618;
    public static final int completed_activity = 2132017619;
    public static final int completed_x = 2132017623;
    public static final int congrats_message = 2132017634;
    public static final int continue_ = 2132017640;
    public static final int direct_exchange_webview_cta = 2132017769;
    public static final int direct_exchange_webview_message = 2132017770;
    public static final int do_you_want_to_call_this_number = 2132017772;
    public static final int donations_webview_cta = 2132017803;
    public static final int donations_webview_message = 2132017804;
    public static final int expired_activities_tab_title = 2132017916;
    public static final int filter_seek_bar_content_description = 2132017937;
    public static final int gc_landing_header_digital = 2132017969;
    public static final int gc_landing_header_physical = 2132017970;
    public static final int gc_landing_header_redeemed = 2132017971;
    public static final int gift_card_amount_x = 2132017982;
    public static final int gift_card_balance_value = 2132017983;
    public static final int gift_card_credits_earned = 2132017984;
    public static final int gift_card_dollars = 2132017985;
    public static final int gift_card_error_amount_error = 2132017986;
    public static final int gift_card_landing_desc_digital = 2132017988;
    public static final int gift_card_landing_desc_physical = 2132017989;
    public static final int gift_card_landing_header = 2132017990;
    public static final int gift_card_name_and_dollar_denomination_range = 2132017992;
    public static final int gift_card_range = 2132017993;
    public static final int gift_card_shipping_address_city_state_zip = 2132017994;
    public static final int green_timer = 2132018007;
    public static final int incomplete_activity = 2132018131;
    public static final int landing_message_for_physical_section = 2132018152;
    public static final int landing_message_no_physical = 2132018153;
    public static final int landing_message_with_physical = 2132018154;
    public static final int last_completed_x = 2132018156;
    /**
     * last_completed_x (2132018156) and month_date_year (2132018565) are neighbours by name but
     * 409 apart in value.
     */
    public static final int month_date_year = 2132018565;
    public static final int no_results_found = 2132018645;
    public static final int order_digital_shipping_info_title = 2132018666;
    public static final int order_gift_card_amount = 2132018667;
    public static final int order_summary_cancel_message = 2132018671;
    public static final int order_summary_cancel_no = 2132018672;
    public static final int order_summary_cancel_yes = 2132018675;
    public static final int os_modal_cancel_title = 2132018681;
    public static final int os_modal_negative = 2132018682;
    public static final int os_modal_positive = 2132018683;
    public static final int os_modal_title = 2132018684;
    public static final int os_place_order_digital = 2132018685;
    public static final int os_place_order_physical_or_both = 2132018686;
    public static final int past_activities_double_header = 2132018695;
    public static final int past_activities_double_header_default = 2132018696;
    public static final int past_activities_safeguard_header = 2132018697;
    public static final int past_activities_single_header_default = 2132018699;
    public static final int po_activity_RURA_completed_text = 2132018776;
    public static final int po_activity_RURA_repeat_limit_text = 2132018777;
    public static final int po_activity_card_days_checked_in_x_of_y = 2132018779;
    public static final int po_activity_completed = 2132018781;
    public static final int po_activity_ends = 2132018782;
    public static final int po_activity_expired = 2132018783;
    public static final int po_activity_multiple_status_x_out_of_y = 2132018784;
    public static final int po_activity_starts = 2132018786;
    public static final int po_coins = 2132018788;
    public static final int po_dollars = 2132018790;
    public static final int po_ends_date = 2132018791;
    public static final int po_faq_url = 2132018792;
    /**
     * The po_label_* values run from 2132018793 to 2132018799, skip 2132018800, then continue from
     * po_label_reward at 2132018801 to po_label_ucard_last4 at 2132018803.
     */
    public static final int po_label_bank_dep = 2132018793;
    public static final int po_label_deductible_credit = 2132018794;
    public static final int po_label_gift_card = 2132018795;
    public static final int po_label_gift_card_credits = 2132018796;
    public static final int po_label_hia = 2132018797;
    public static final int po_label_hra = 2132018798;
    public static final int po_label_hsa = 2132018799;
    public static final int po_label_reward = 2132018801;
    public static final int po_label_ucard = 2132018802;
    public static final int po_label_ucard_last4 = 2132018803;
    public static final int po_limit = 2132018804;
    public static final int po_percentages = 2132018808;
    public static final int po_points = 2132018809;
    public static final int po_progressbar_content_description = 2132018810;
    public static final int po_rewards_dashboard_title_renew_rewards = 2132018814;
    public static final int po_rewards_dashboard_title_rewards = 2132018815;
    public static final int po_rewards_dashboard_title_uhc_rewards = 2132018816;
    /**
     * The ten po_section_* ids skip 2132018820 and 2132018827, so the titles do not fill one
     * unbroken range.
     */
    public static final int po_section_available_title = 2132018817;
    public static final int po_section_bonus_title = 2132018818;
    public static final int po_section_completed_title = 2132018819;
    public static final int po_section_featured_title = 2132018821;
    public static final int po_section_gatekeeper_title = 2132018822;
    public static final int po_section_locked_by_gatekeeper_title = 2132018823;
    public static final int po_section_other_title = 2132018824;
    public static final int po_section_pending_gatekeeper_title = 2132018825;
    public static final int po_section_recommended_title = 2132018826;
    public static final int po_section_upcoming_title = 2132018828;
    public static final int po_sub_header = 2132018831;
    public static final int po_support_contact_info = 2132018834;
    public static final int po_support_contact_phone = 2132018835;
    public static final int po_support_contact_phone_tty = 2132018836;
    public static final int po_tab_title_employer_rewards = 2132018844;
    public static final int po_tab_title_rally_rewards = 2132018846;
    public static final int po_tab_title_rewards_marketplace = 2132018847;
    public static final int po_ucard_support_contact_info = 2132018848;
    public static final int program_activities = 2132018855;
    public static final int program_details = 2132018856;
    public static final int rally_rewards_tab_auctions = 2132018878;
    public static final int rally_rewards_tab_direct_exchange = 2132018879;
    public static final int rally_rewards_tab_donations = 2132018880;
    public static final int rally_rewards_tab_marketplace = 2132018881;
    public static final int rally_rewards_tab_sweepstakes = 2132018882;
    public static final int results_found = 2132018904;
    public static final int rewards_marketplace_description = 2132018914;
    public static final int rewards_marketplace_health = 2132018915;
    public static final int rewards_marketplace_popular = 2132018916;
    public static final int rewards_marketplace_rewards = 2132018917;
    public static final int rewards_message_both = 2132018918;
    public static final int rewards_message_digital = 2132018919;
    public static final int rewards_message_physical = 2132018920;
    public static final int see_all_gift_cards_button_content_description = 2132018939;
    public static final int select_amount = 2132018940;
    public static final int select_amount_increase_or_decrease_gift_card_amount = 2132018941;
    public static final int shipping_information = 2132018960;
    public static final int shopping_cart_value = 2132018962;
    public static final int social_activity_complete_notification_banner = 2132018969;
    public static final int social_activity_date_title = 2132018970;
    public static final int social_activity_description = 2132018971;
    public static final int social_activity_empty_date_error_message = 2132018973;
    public static final int submit = 2132019089;
    /**
     * tab_name_tab_x_of_y (2132019131) sorts before the_fine_print (2132019140) because at the
     * second character 'a' (97) is below 'h' (104).
     */
    public static final int tab_name_tab_x_of_y = 2132019131;
    public static final int the_fine_print = 2132019140;
    public static final int the_fine_print_body = 2132019141;
    public static final int title_attestation = 2132019154;
    public static final int title_program_details = 2132019169;
    public static final int title_rally_po_activity_details = 2132019170;
    /**
     * to, 2132019290, follows title_rally_po_activity_details (2132019170) after a gap of 120. It
     * sorts after every title_* name because 'o' (111) is above 'i' (105).
     */
    public static final int to = 2132019290;
    public static final int total_gift_card_dollars = 2132019295;
    public static final int uhc_your_accessibility = 2132019380;
    public static final int value_no_range_landing_page = 2132019404;
    public static final int value_range_landing_page = 2132019406;
    public static final int x_button = 2132019470;
    public static final int x_header = 2132019476;
    /**
     * x_maximum (2132019481) precedes x_minimum (2132019482) because at the third character 'a'
     * sorts before 'i', and x_of_y (2132019483) follows on 'o'.
     */
    public static final int x_maximum = 2132019481;
    public static final int x_minimum = 2132019482;
    public static final int x_of_y = 2132019483;
    /**
     * your_overview_x_coins (2132019512) is a prefix of the next name, so it comes first, one
     * below your_overview_x_coins_x_gift_card_dollars.
     */
    public static final int your_overview_x_coins = 2132019512;
    /**
     * This is the largest value of any class here. Integer.MAX_VALUE, 2147483647, exceeds it by
     * only 15464134, so int arithmetic that adds ids together can overflow.
     */
    public static final int your_overview_x_coins_x_gift_card_dollars = 2132019513;
}
