/*
 * Lists view and menu item identifiers, all with the 0x7f0a upper half. Checked one by one, the
 * values strictly rise in declaration order, so no two are equal. As compile-time constants they
 * can serve as case labels in a switch over an item's id. javac copies each value into every
 * reader, so a changed value takes effect in callers only after they are recompiled.
 */
package com.evdedex.infra.messaging_ui;

public final class R$id {

    /**
     * The four action_mode identifiers run from 0x7f0a0077 to 0x7f0a007a. The context_menu copy,
     * save and share identifiers further down have separate values, so a case written for one set
     * never matches the other.
     */
    public static final int action_mode_menu_copy = 0x7f0a0077;
    public static final int action_mode_menu_more = 0x7f0a0078;
    public static final int action_mode_more_menu_save = 0x7f0a0079;
    public static final int action_mode_more_menu_share = 0x7f0a007a;
    public static final int attachment_menu = 0x7f0a010a;

    /**
     * Each button id has its container id exactly one above it: btn_join 0x7f0a0186 goes with
     * 0x7f0a0187, and btn_reject 0x7f0a0188 goes with 0x7f0a0189.
     */
    public static final int btn_join = 0x7f0a0186;
    public static final int btn_join_container = 0x7f0a0187;
    public static final int btn_reject = 0x7f0a0188;
    public static final int btn_reject_container = 0x7f0a0189;
    /**
     * The camera, document and gallery entries each pair a button id with a text id one higher;
     * for example, camera_button 0x7f0a0197 goes with camera_text 0x7f0a0198.
     */
    public static final int camera_button = 0x7f0a0197;
    public static final int camera_text = 0x7f0a0198;
    public static final int cardview = 0x7f0a01a0;

    public static final int context_menu_copy = 0x7f0a0278;
    public static final int context_menu_save = 0x7f0a0279;
    public static final int context_menu_share = 0x7f0a027a;
    public static final int document_button = 0x7f0a030b;

    public static final int document_text = 0x7f0a030c;
    public static final int gallery_button = 0x7f0a040d;
    public static final int gallery_text = 0x7f0a040e;
    public static final int image_icon = 0x7f0a04ca;
    /**
     * The four lp_menu_item identifiers, for clear history, dismiss urgent, mark urgent and
     * resolve, are consecutive from 0x7f0a0543 to 0x7f0a0546.
     */
    public static final int lp_menu_item_clear_history = 0x7f0a0543;
    public static final int lp_menu_item_dismiss_urgent = 0x7f0a0544;
    public static final int lp_menu_item_mark_urgent = 0x7f0a0545;
    public static final int lp_menu_item_resolve = 0x7f0a0546;
    /**
     * Its value, 0x7f0a0547, lies in the same range as the view ids around it and differs from
     * every one of them.
     */
    public static final int lp_messages_as_list_view_holder_position_key
            = 0x7f0a0547;
    public static final int lpmessaging_ui_connection_status_view = 0x7f0a054c;

    public static final int lpmessaging_ui_off_hours_view = 0x7f0a054e;
    public static final int lpmessaging_ui_offline_progressbar = 0x7f0a054f;
    public static final int lpmessaging_ui_toolbar_avatar_title_container
            = 0x7f0a0551;
    public static final int lpmessaging_ui_webview = 0x7f0a0554;
    public static final int lpui_agent_bubbleAvatar = 0x7f0a0555;
    public static final int lpui_agent_is_typing_animated_indicator
            = 0x7f0a0556;
    public static final int lpui_agent_structured_content_container
            = 0x7f0a0557;
    public static final int lpui_attach_file = 0x7f0a0558;
    public static final int lpui_avatar_layout = 0x7f0a0559;
    public static final int lpui_brand_bubbleAvatar = 0x7f0a055b;

    public static final int lpui_caption_preview_image = 0x7f0a055e;
    public static final int lpui_caption_preview_text = 0x7f0a055f;
    public static final int lpui_consumer_view_holder = 0x7f0a0560;
    public static final int lpui_conversation_separator_line = 0x7f0a0561;
    public static final int lpui_csat_negative_button = 0x7f0a0562;
    public static final int lpui_csat_positive_button = 0x7f0a0563;
    public static final int lpui_dialog_separator_line = 0x7f0a0564;
    public static final int lpui_enter = 0x7f0a0566;

    /**
     * The send, send button and text enter_message identifiers are consecutive, 0x7f0a0569 to
     * 0x7f0a056b. lpui_enter is separate, at 0x7f0a0566.
     */
    public static final int lpui_enter_message_send = 0x7f0a0569;
    public static final int lpui_enter_message_send_button = 0x7f0a056a;
    public static final int lpui_enter_message_text = 0x7f0a056b;
    /**
     * The feedback identifiers cover the root view, the avatar details with their bubble avatar
     * and name, the layout, the question, the submit button and the thank-you view, running from
     * 0x7f0a056d to 0x7f0a0574.
     */
    public static final int lpui_feedbackLayoutRootView = 0x7f0a056d;
    public static final int lpui_feedback_avatar_view_details = 0x7f0a056e;
    public static final int
            lpui_feedback_avatar_view_details_bubble_avatar = 0x7f0a056f;
    public static final int lpui_feedback_avatar_view_details_name
            = 0x7f0a0570;
    public static final int lpui_feedback_layout = 0x7f0a0571;

    public static final int lpui_feedback_question = 0x7f0a0572;
    public static final int lpui_feedback_submit_button = 0x7f0a0573;
    public static final int lpui_feedback_thank_you = 0x7f0a0574;

    public static final int lpui_fragment_child_container = 0x7f0a0576;
    public static final int lpui_fragment_container = 0x7f0a0577;

    public static final int lpui_full_image_progress_bar = 0x7f0a0579;

    public static final int lpui_full_image_view = 0x7f0a057a;
    public static final int lpui_id_for_enter_text = 0x7f0a057c;

    public static final int lpui_image_message_view = 0x7f0a057d;

    public static final int lpui_list_enter_msg_container = 0x7f0a057f;

    public static final int lpui_live_region_view = 0x7f0a0580;

    public static final int lpui_loading_view = 0x7f0a0581;

    public static final int lpui_message_description = 0x7f0a0583;

    public static final int lpui_message_error = 0x7f0a0584;
    public static final int lpui_message_form_btn = 0x7f0a0585;

    /**
     * The icon, image, progress bar and wrapper message_form identifiers run consecutively from
     * 0x7f0a0587 to 0x7f0a058a. lpui_message_form_btn sits apart, at 0x7f0a0585.
     */
    public static final int lpui_message_form_icon = 0x7f0a0587;
    public static final int lpui_message_form_image = 0x7f0a0588;
    public static final int lpui_message_form_progressbar = 0x7f0a0589;
    public static final int lpui_message_form_wrapper = 0x7f0a058a;

    public static final int lpui_message_image = 0x7f0a058c;
    public static final int lpui_message_progress_bar_general = 0x7f0a058d;

    public static final int lpui_message_site_name = 0x7f0a058f;
    public static final int lpui_message_state_icon = 0x7f0a0590;
    public static final int lpui_message_state_text = 0x7f0a0591;
    public static final int lpui_message_status_image = 0x7f0a0592;

    public static final int lpui_message_text_title = 0x7f0a0594;

    public static final int lpui_rate_text = 0x7f0a0596;

    public static final int lpui_recycler_view = 0x7f0a0599;
    public static final int lpui_recycler_view_empty_view = 0x7f0a059a;
    public static final int lpui_scroll_down_indicator = 0x7f0a059b;

    /**
     * The five star ids rise by one from 0x7f0a059f to 0x7f0a05a3 in the order of their numeric
     * suffixes, and lpui_stars_layout follows at 0x7f0a05a4.
     */
    public static final int lpui_star_1 = 0x7f0a059f;
    public static final int lpui_star_2 = 0x7f0a05a0;
    public static final int lpui_star_3 = 0x7f0a05a1;
    public static final int lpui_star_4 = 0x7f0a05a2;
    public static final int lpui_star_5 = 0x7f0a05a3;
    public static final int lpui_stars_layout = 0x7f0a05a4;

    public static final int lpui_structure_content_frame = 0x7f0a05a5;

    public static final int lpui_title_message = 0x7f0a05a7;

    /**
     * The toolbar ids for the main bar, caption preview, cobrowse and pci run from 0x7f0a05a8 to
     * 0x7f0a05ab. The avatar, feedback action, title and typing ids follow, up to 0x7f0a05af.
     */
    public static final int lpui_tool_bar = 0x7f0a05a8;

    public static final int lpui_tool_bar_caption_preview = 0x7f0a05a9;
    public static final int lpui_tool_bar_cobrowse = 0x7f0a05aa;

    public static final int lpui_tool_bar_pci = 0x7f0a05ab;

    public static final int lpui_toolbar_agent_avatar = 0x7f0a05ac;

    public static final int lpui_toolbar_feedback_action = 0x7f0a05ad;
    public static final int lpui_toolbar_title = 0x7f0a05ae;
    public static final int lpui_toolbar_typing = 0x7f0a05af;

    /**
     * Voice playback uses three consecutive ids, for the duration text, the play-pause button and
     * the progress bar, running from 0x7f0a05b2 to 0x7f0a05b4.
     */
    public static final int lpui_voice_duration_text_view = 0x7f0a05b2;
    public static final int lpui_voice_play_pause_button = 0x7f0a05b3;
    public static final int lpui_voice_play_progress_bar = 0x7f0a05b4;

    public static final int lpui_yesno_container = 0x7f0a05ba;
    public static final int lpui_yesno_title = 0x7f0a05bb;
    public static final int menu_view = 0x7f0a0601;
    public static final int message_text = 0x7f0a0608;
    public static final int progressBar = 0x7f0a0723;
    /**
     * lpui_scroll_down_indicator is at 0x7f0a059b. The three scroll_down_indicator ids here, for
     * the background, the unread counter and the unread summary, are 0x7f0a07b8, 0x7f0a07ba and
     * 0x7f0a07bb.
     */
    public static final int scroll_down_indicator_background = 0x7f0a07b8;
    public static final int scroll_down_indicator_unread_counter = 0x7f0a07ba;
    public static final int scroll_down_indicator_unread_summary = 0x7f0a07bb;
    public static final int snackbar_text = 0x7f0a0825;
}
