/*
 * Layout ids, unique and ascending with the sorted names. Android's LayoutInflater.inflate takes
 * one of these, optionally with a parent view, and an id with no layout behind it makes the
 * resource lookup throw Resources.NotFoundException instead of returning null. The span,
 * 2131558499 to 2131558981, sits above every R$id value and below the single R$menu value.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$layout {
    public static final int fragment_choice_rewards_selection = 2131558499;
    public static final int fragment_content_attestation = 2131558503;
    public static final int fragment_employer_rewards = 2131558508;
    public static final int fragment_for_you_landing = 2131558511;
    public static final int fragment_gift_card_detail = 2131558512;
    public static final int fragment_gift_card_landing = 2131558513;
    public static final int fragment_gift_card_order_summary = 2131558514;
    public static final int fragment_gift_card_success_page = 2131558515;
    public static final int fragment_marketplace_hipaa_approval = 2131558527;
    public static final int fragment_marketplace_landing = 2131558528;
    public static final int fragment_marketplace_permission_needed = 2131558529;
    public static final int fragment_online_form_attestation = 2131558535;
    public static final int fragment_past_activities = 2131558536;
    public static final int fragment_past_activities_list = 2131558537;
    public static final int fragment_po_activity_details = 2131558538;
    public static final int fragment_po_faq = 2131558540;
    public static final int fragment_po_feedback = 2131558541;
    public static final int fragment_program_activities = 2131558543;
    public static final int fragment_program_activities_list = 2131558544;
    public static final int fragment_program_details = 2131558545;
    /**
     * fragment_rally_rewards (2131558546) precedes fragment_rally_rewards_webview (2131558549)
     * because a name that is a prefix of another sorts first. 2131558547 and 2131558548 belong to
     * no field.
     */
    public static final int fragment_rally_rewards = 2131558546;
    public static final int fragment_rally_rewards_webview = 2131558549;
    public static final int fragment_reimbursement_proof_attestation = 2131558551;
    public static final int fragment_rewards_dashboard = 2131558552;
    public static final int fragment_rewards_enrollment = 2131558553;
    public static final int fragment_rewards_marketplace = 2131558554;
    public static final int fragment_see_all_giftcards = 2131558555;
    public static final int fragment_set_filters = 2131558556;
    /**
     * fragment_sweepstakes_landing is 2131558566 and the next field, fragment_video_attestation,
     * is 2131558586, a gap of 20 inside the fragment_* group.
     */
    public static final int fragment_sweepstakes_landing = 2131558566;
    public static final int fragment_video_attestation = 2131558586;
    public static final int fragment_your_overview = 2131558587;
    /**
     * Every fragment_* value is below every item_* value: the last fragment id, 2131558587, is
     * under the first item id, 2131558591, in line with 'f' (102) sorting before 'i' (105).
     */
    public static final int item_activities_section_header = 2131558591;
    public static final int item_activity_details_description = 2131558592;
    public static final int item_activity_details_sub_header = 2131558593;
    public static final int item_choice_rewards_selection = 2131558604;
    public static final int item_completion_time = 2131558606;
    public static final int item_employer_rewards_activity_carousel = 2131558611;
    public static final int item_employer_rewards_header = 2131558612;
    public static final int item_enrollment_step = 2131558613;
    public static final int item_gift_card_digital = 2131558616;
    public static final int item_gift_card_header = 2131558617;
    public static final int item_gift_card_order = 2131558618;
    public static final int item_gift_card_order_divider = 2131558619;
    public static final int item_gift_card_physical = 2131558620;
    public static final int item_gift_card_redeemed = 2131558621;
    public static final int item_more_program_info_buttons = 2131558633;
    public static final int item_order_digital_shipping_address = 2131558636;
    public static final int item_order_gift_card = 2131558637;
    public static final int item_order_physical_shipping_address = 2131558638;
    public static final int item_past_activities_list = 2131558639;
    public static final int item_po_activity = 2131558640;
    public static final int item_po_check_in_progress = 2131558643;
    public static final int item_po_custom_sub_section_header = 2131558644;
    public static final int item_po_multiple_activity_status_icon = 2131558647;
    public static final int item_po_multiple_activity_status_text = 2131558648;
    public static final int item_program_activities_list = 2131558649;
    public static final int item_progress_tracker = 2131558650;
    public static final int item_redeemed_gift_card_header = 2131558652;
    public static final int item_social_activity_check_list = 2131558653;
    public static final int item_sub_activity = 2131558654;
    public static final int item_support_contact = 2131558655;
    /**
     * tab_rally_rewards, 2131558936, stands 281 above the last item_* id, 2131558655.
     */
    public static final int tab_rally_rewards = 2131558936;
    public static final int view_current_elected_reward_widget = 2131558949;
    public static final int view_date_attestation = 2131558951;
    public static final int view_po_mission_status = 2131558978;
    public static final int view_po_multiple_activity_status = 2131558979;
    public static final int view_rewards_balance_error_widget = 2131558980;
    /**
     * This is the largest layout id, 2131558981. The view_* names end the class because 'v' (118)
     * is the highest first letter among these names.
     */
    public static final int view_rewards_balance_widget = 2131558981;
}
