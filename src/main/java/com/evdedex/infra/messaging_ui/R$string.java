/*
 * Lists string resource identifiers, each with the 0x7f14 upper half and rising in declaration
 * order. They cover accessibility texts, dialogs, toasts, date and time formats, status texts,
 * secure form messages and cobrowse headings. An int here is a key, not text: callers fetch the
 * localized string through a resource lookup. For format entries such as lp_date_format, the
 * fetched text, not the identifier, is the pattern.
 */
package com.evdedex.infra.messaging_ui;

public final class R$string {
    public static final int brand_name = 0x7f1400e5;
    public static final int custom_font_name_non_conversation_feed = 0x7f1401f6;

    /**
     * The lp_accessibility_ strings span 0x7f140458 to 0x7f140492. They are separate resources
     * from the visible strings on the same topics, so changing one does not change the other.
     */
    public static final int lp_accessibility_agent = 0x7f140458;
    public static final int lp_accessibility_agent_is_typing = 0x7f14045a;

    public static final int lp_accessibility_back_button = 0x7f140460;

    public static final int lp_accessibility_chat_message = 0x7f140462;
    /**
     * The five connection_status accessibility strings (connected, connecting, failed to connect,
     * no internet connection and trying to connect) are consecutive from 0x7f140463 to 0x7f140467.
     * The visible set further down has four entries and no connected one.
     */
    public static final int lp_accessibility_connection_status_connected
            = 0x7f140463;
    public static final int lp_accessibility_connection_status_connecting
            = 0x7f140464;
    public static final int
            lp_accessibility_connection_status_failed_to_connect = 0x7f140465;
    public static final int
            lp_accessibility_connection_status_no_internet_connection = 0x7f140466;
    public static final int
            lp_accessibility_connection_status_trying_to_connect = 0x7f140467;

    public static final int lp_accessibility_file = 0x7f140469;
    public static final int lp_accessibility_file_icon = 0x7f14046a;

    public static final int lp_accessibility_image_caption = 0x7f14046e;
    public static final int lp_accessibility_is_typing = 0x7f14046f;
    public static final int lp_accessibility_link = 0x7f140470;

    public static final int lp_accessibility_loaded_messages = 0x7f140471;
    public static final int lp_accessibility_loading_messages = 0x7f140472;
    public static final int
            lp_accessibility_message_preview_close_description = 0x7f140473;
    public static final int lp_accessibility_new_agent_message = 0x7f140474;
    public static final int lp_accessibility_new_system_message = 0x7f140475;
    public static final int lp_accessibility_photo = 0x7f140476;

    public static final int lp_accessibility_received = 0x7f14047a;
    public static final int lp_accessibility_resend = 0x7f14047b;
    public static final int lp_accessibility_sc_button = 0x7f14047c;

    public static final int lp_accessibility_scroll_down_indicator_description = 0x7f140482;
    public static final int lp_accessibility_selected = 0x7f140483;
    public static final int lp_accessibility_still_loading_messages = 0x7f140484;
    /**
     * Voice accessibility strings pair a button label with an activated announcement for the mic,
     * stop recording and stop replay. Trash has only an activated entry, and replay and voice
     * recognition have only a button entry.
     */
    public static final int lp_accessibility_voice = 0x7f140485;
    public static final int lp_accessibility_voice_mic_activated = 0x7f140486;
    public static final int lp_accessibility_voice_mic_button = 0x7f140487;
    public static final int lp_accessibility_voice_recognition_button = 0x7f140488;
    public static final int
            lp_accessibility_voice_recording_limit_reached = 0x7f140489;

    public static final int lp_accessibility_voice_replay_button = 0x7f14048b;
    public static final int
            lp_accessibility_voice_stop_recording_activated = 0x7f14048c;
    public static final int lp_accessibility_voice_stop_recording_button
            = 0x7f14048d;
    public static final int
            lp_accessibility_voice_stop_replay_activated = 0x7f14048e;
    public static final int lp_accessibility_voice_stop_replay_button
            = 0x7f14048f;
    public static final int lp_accessibility_voice_trash_activated
            = 0x7f140490;

    public static final int lp_accessibility_you = 0x7f140492;
    public static final int lp_action_not_available_in_dialog_type_toast_message
            = 0x7f140493;
    public static final int lp_add_a_caption = 0x7f140494;

    /**
     * The appointment date and time formats are separate from the general lp_date_format,
     * lp_date_time_format and lp_time_format entries, so each set can be localized on its own.
     */
    public static final int lp_appointment_date_format = 0x7f140499;
    public static final int lp_appointment_time_format = 0x7f14049c;
    public static final int lp_camera_permission_dialog_title = 0x7f1404a4;
    public static final int lp_cancel = 0x7f1404a5;

    /**
     * The clear history dialog uses three consecutive strings, for the message, the positive
     * button and the title, at 0x7f1404a9 to 0x7f1404ab.
     */
    public static final int lp_clear_history_dialog_message = 0x7f1404a9;
    public static final int lp_clear_history_dialog_positive_button
            = 0x7f1404aa;
    public static final int lp_clear_history_dialog_title = 0x7f1404ab;

    public static final int lp_connection_status_connecting = 0x7f1404ad;
    public static final int lp_connection_status_failed_to_connect
            = 0x7f1404ae;
    public static final int lp_connection_status_no_connection = 0x7f1404af;
    public static final int lp_connection_status_trying_to_connect
            = 0x7f1404b0;
    /**
     * Conversation-end texts come in three forms (ended by an agent without a name, by an agent
     * with a name, and by you) on consecutive values from 0x7f1404b1 to 0x7f1404b3.
     */
    public static final int lp_conversation_ended_by_agent_no_name
            = 0x7f1404b1;
    public static final int lp_conversation_ended_by_agent_with_name
            = 0x7f1404b2;
    public static final int lp_conversation_ended_by_you = 0x7f1404b3;
    public static final int lp_date_format = 0x7f1404b4;
    public static final int lp_date_time_format = 0x7f1404b5;

    /**
     * The dismiss-urgent and mark-as-urgent dialogs each have a header string and a message
     * string, while mark-as-resolved has only a message.
     */
    public static final int lp_dismiss_urgent_dialog_header = 0x7f1404b9;
    public static final int lp_dismiss_urgent_dialog_message = 0x7f1404ba;
    public static final int lp_done = 0x7f1404bb;
    /**
     * Permission prompts use camera and microphone titles, matching enable_ messages and a shared
     * lp_enable_permission_dialog_title. The cancel, go-to-settings and settings strings sit at
     * 0x7f1404f8 to 0x7f1404fa.
     */
    public static final int lp_enable_camera_permission_dialog_message
            = 0x7f1404bc;
    public static final int
            lp_enable_microphone_permission_dialog_message = 0x7f1404bd;
    public static final int lp_enable_permission_dialog_title = 0x7f1404be;

    public static final int lp_end = 0x7f1404c0;
    public static final int lp_end_conversation = 0x7f1404c1;
    public static final int lp_end_conversation_first = 0x7f1404c2;
    public static final int lp_enter_message = 0x7f1404c3;

    public static final int lp_failed_file_type_not_supported = 0x7f1404c6;

    public static final int lp_feedback_question = 0x7f1404d0;

    public static final int lp_file_open = 0x7f1404d7;
    public static final int lp_file_saved_to_toast = 0x7f1404d8;
    public static final int lp_file_share = 0x7f1404d9;
    public static final int lp_file_size_exceeds = 0x7f1404da;

    public static final int lp_mark_as_resolved_dialog_message = 0x7f1404df;

    public static final int lp_mark_as_urgent_dialog_header = 0x7f1404e1;
    public static final int lp_mark_as_urgent_dialog_message = 0x7f1404e2;

    public static final int lp_menu_item_content_description = 0x7f1404e5;

    public static final int lp_microphone_permission_dialog_title = 0x7f1404ee;

    /**
     * The new unauth user dialog has message, positive button and title strings, consecutive from
     * 0x7f1404f1 to 0x7f1404f3.
     */
    public static final int lp_new_unauth_user_dialog_message = 0x7f1404f1;
    public static final int lp_new_unauth_user_dialog_positive_button
            = 0x7f1404f2;
    public static final int lp_new_unauth_user_dialog_title = 0x7f1404f3;

    public static final int lp_no_action_not_available_toast_message
            = 0x7f1404f4;
    public static final int lp_no_network_toast_message = 0x7f1404f5;
    public static final int lp_not_supported_file_size = 0x7f1404f6;

    public static final int lp_ok = 0x7f1404f7;
    public static final int lp_permission_dialog_cancel_button = 0x7f1404f8;
    public static final int
            lp_permission_dialog_go_to_settings_message = 0x7f1404f9;
    public static final int lp_permission_dialog_settings_button = 0x7f1404fa;

    public static final int lp_resend_failed_conversation_closed = 0x7f1404fb;

    public static final int lp_scroll_show_conversation = 0x7f1404ff;
    public static final int lp_scroll_when_foreground = 0x7f140500;
    public static final int lp_scroll_when_push_notification = 0x7f140501;
    public static final int lp_scroll_when_scroll_down = 0x7f140502;

    public static final int lp_send_document = 0x7f140504;
    public static final int lp_send_photo = 0x7f140505;
    public static final int lp_skip = 0x7f140506;
    public static final int lp_still_loading_message = 0x7f140507;

    public static final int lp_structured_content_display_failed = 0x7f140509;

    public static final int lp_time_format = 0x7f14050c;
    public static final int lp_today = 0x7f14050d;
    public static final int lp_tool_bar_close_button_description = 0x7f14050e;
    /**
     * The lp_ttr_message strings run consecutively from 0x7f14050f to 0x7f140514: a no-timestamp
     * text, three off-hours variants (plain, today and tomorrow), an off-hours time zone id and a
     * with-timestamp text. The day, hour and minute forms are in R$plurals instead.
     */
    public static final int lp_ttr_message_no_timestamp = 0x7f14050f;
    public static final int lp_ttr_message_off_hours_message = 0x7f140510;
    public static final int lp_ttr_message_off_hours_message_today
            = 0x7f140511;
    public static final int lp_ttr_message_off_hours_message_tomorrow
            = 0x7f140512;
    public static final int lp_ttr_message_off_hours_time_zone_id = 0x7f140513;
    public static final int lp_ttr_message_with_timestamp = 0x7f140514;
    public static final int lp_yesterday = 0x7f140515;

    public static final int lpmessaging_appointment_no_slots_error_message = 0x7f140516;

    public static final int lpmessaging_general_error_message = 0x7f140517;

    public static final int lpmessaging_ui_fill_in_form_text_button
            = 0x7f140518;

    /**
     * The pci leave dialog has negative button, positive button, description and title strings,
     * consecutive from 0x7f140519 to 0x7f14051c.
     */
    public static final int lpmessaging_ui_pci_leave_dialog_btn_negative
            = 0x7f140519;
    public static final int lpmessaging_ui_pci_leave_dialog_btn_positive
            = 0x7f14051a;
    public static final int lpmessaging_ui_pci_leave_dialog_description
            = 0x7f14051b;
    public static final int lpmessaging_ui_pci_leave_dialog_title = 0x7f14051c;

    /**
     * The six secure_form messages (consumer submitted, error, expired, submitted, to fill in and
     * viewed) are consecutive from 0x7f14051f to 0x7f140524.
     */
    public static final int lpmessaging_ui_secure_form_consumer_submitted_message
            = 0x7f14051f;
    public static final int lpmessaging_ui_secure_form_error_message
            = 0x7f140520;
    public static final int lpmessaging_ui_secure_form_expired_message
            = 0x7f140521;
    public static final int lpmessaging_ui_secure_form_submitted_message
            = 0x7f140522;
    public static final int lpmessaging_ui_secure_form_to_fill_in_message
            = 0x7f140523;
    public static final int lpmessaging_ui_secure_form_viewed_message
            = 0x7f140524;

    /**
     * Video and voice cobrowse strings come as matching pairs, each an active call tooltip and an
     * invitation heading: 0x7f14089c and 0x7f1408a1 for video, and 0x7f1408b9 and 0x7f1408be for
     * voice.
     */
    public static final int video_cobrowseActiveCallTooltip = 0x7f14089c;

    public static final int video_cobrowseInvitationHeading = 0x7f1408a1;

    public static final int voice_cobrowseActiveCallTooltip = 0x7f1408b9;

    public static final int voice_cobrowseInvitationHeading = 0x7f1408be;
}
