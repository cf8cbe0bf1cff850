/*
 * Int identifiers for the rally rewards navigation, named either for screens, mostly ending in
 * _fragment, or for moves between them, prefixed with to_.
 */
package com.calrovo.galvovan.rallyrewards.navigation;

public final class R$id {
    public static final int content_attestation_fragment = 2131362435;
    public static final int gift_card_order_summary_fragment = 2131362873;
    public static final int online_form_attestation_fragment = 2131363529;
    public static final int past_activities_fragment = 2131363572;
    /**
     * popUpToRewardsDashboardFragment follows neither naming pattern; the dashboard screen itself
     * is rewards_dashboard_fragment.
     */
    public static final int popUpToRewardsDashboardFragment = 2131363680;
    public static final int program_activities_fragment = 2131363703;
    public static final int program_details_fragment = 2131363715;
    /**
     * The rally_po_ group covers activity details, attestation captcha, FAQ and feedback;
     * rally_po_attestation_captcha has no _fragment suffix.
     */
    public static final int rally_po_activity_details_fragment = 2131363752;
    public static final int rally_po_attestation_captcha = 2131363753;
    public static final int rally_po_faq_fragment = 2131363754;
    public static final int rally_po_feedback_fragment = 2131363755;
    public static final int rally_rewards_enrollment_fragment = 2131363759;
    public static final int reimbursement_proof_attestation_fragment = 2131363799;
    public static final int rewards_dashboard_fragment = 2131363822;
    public static final int see_all_gift_cards_fragment = 2131363917;
    public static final int set_filters_fragment = 2131363946;
    public static final int success_page_fragment = 2131364071;
    public static final int to_choice_rewards_selection_fragment = 2131364192;
    /**
     * Each of the four attestation screens (content, online form, reimbursement proof, video) has
     * a to_ counterpart here.
     */
    public static final int to_content_attestation = 2131364194;
    public static final int to_gift_card_details = 2131364199;
    public static final int to_gift_card_list = 2131364200;
    public static final int to_gift_card_order_summary = 2131364201;
    public static final int to_marketplace_hipaa_approval = 2131364206;
    public static final int to_marketplace_permission_needed = 2131364207;
    public static final int to_online_form_attestation = 2131364211;
    public static final int to_past_activities = 2131364212;
    public static final int to_po_activity_details = 2131364213;
    /**
     * Most to_ constants mirror one screen constant, as to_program_details does
     * program_details_fragment, but to_previous_fragment names no single screen.
     */
    public static final int to_previous_fragment = 2131364216;
    public static final int to_program_activities_fragment = 2131364217;
    public static final int to_program_details = 2131364218;
    public static final int to_rally_po_attestation_captcha = 2131364219;
    public static final int to_rally_rewards_enrollment_fragment = 2131364220;
    public static final int to_reimbursement_proof_attestation_fragment = 2131364221;
    public static final int to_reward_detail = 2131364222;
    public static final int to_set_filters_fragment = 2131364224;
    public static final int to_success_page = 2131364232;
    public static final int to_video_attestation = 2131364249;
    public static final int video_attestation_fragment = 2131364402;
}
