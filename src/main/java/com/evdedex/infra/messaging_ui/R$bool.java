/*
 * Lists identifiers of boolean resources, each a compile-time int constant with the 0x7f05 upper
 * half, and the values rise with each declaration. An int here is only the key for fetching a
 * flag, not the flag itself; the true or false value comes from the resource it names. Because
 * javac copies compile-time constants into every class that reads them, a changed value reaches a
 * caller only after that caller is recompiled.
 */
package com.evdedex.infra.messaging_ui;

public final class R$bool {
    public static final int announce_agent_typing = 0x7f050002;

    /**
     * The two clear_history identifiers are adjacent, 0x7f050003 and 0x7f050004, and each names
     * its own resource, so the menu-visibility flag and the confirm-dialog flag can hold different
     * values.
     */
    public static final int clear_history_menu_item_visible
            = 0x7f050003;

    public static final int clear_history_show_confirm_dialog
            = 0x7f050004;

    public static final int contextual_menu_on_toolbar = 0x7f050006;

    public static final int darkMode_force_enable_for_webView = 0x7f050008;

    public static final int disableTTRPopup = 0x7f050009;

    /**
     * The resolved-message and resolved-separator identifiers are adjacent, 0x7f05000b and
     * 0x7f05000c, and each keys a separate flag.
     */
    public static final int enable_conversation_resolved_message
            = 0x7f05000b;

    public static final int enable_conversation_resolved_separator
            = 0x7f05000c;

    public static final int enable_ime_options_action_send = 0x7f05000e;

    public static final int enable_voice_sharing = 0x7f050016;

    public static final int isDarkModeOn = 0x7f050018;

    public static final int is_enable_enlarge_emojis = 0x7f050019;

    public static final int link_preview_enable_feature = 0x7f05001a;

    public static final int link_preview_use_big_picture = 0x7f05001d;

    public static final int lp_announce_events_with_live_region
            = 0x7f05001e;
    /**
     * Differs from enable_conversation_resolved_separator by the lp_ prefix and the on_auto_close
     * suffix, and its value is distinct, so the two names fetch separate flags.
     */
    public static final int lp_enable_conversation_resolved_separator_on_auto_close
            = 0x7f050021;
    public static final int lp_hide_ui_until_auth = 0x7f050025;
    public static final int lp_hide_welcome_message_on_clear_history
            = 0x7f050026;
    public static final int lp_is_offline_messaging_enabled = 0x7f050028;
    public static final int lp_markdown_hyperlink_copy_text_only
            = 0x7f05002a;
    public static final int lp_resolve_conversation_menu_item_visible
            = 0x7f05002c;
    public static final int lp_scroll_to_bottom_after_resolve_conversation
            = 0x7f05002d;
    public static final int lp_speech_recognition_enabled = 0x7f05002e;
    public static final int lp_urgency_menu_item_visible = 0x7f05002f;
    /**
     * The three render_original_image identifiers are consecutive, 0x7f050030 to 0x7f050032,
     * covering the accept button, the decline button and the invite icon in that order.
     */
    public static final int lp_voice_video_accept_button_render_original_image
            = 0x7f050030;
    public static final int lp_voice_video_decline_button_render_original_image
            = 0x7f050031;
    public static final int lp_voice_video_invite_icon_render_original_image
            = 0x7f050032;
    public static final int message_status_numeric_timestamp_only
            = 0x7f050033;
    /**
     * The two scroll_down_indicator identifiers are adjacent, 0x7f050036 and 0x7f050037, so the
     * unread-summary flag lives in its own resource apart from the indicator flag.
     */
    public static final int scroll_down_indicator_enabled = 0x7f050036;
    public static final int scroll_down_indicator_unread_summary_enabled
            = 0x7f050037;
    public static final int show_agent_details_csat = 0x7f050039;
    public static final int show_agent_typing_in_message_bubble
            = 0x7f05003a;
    public static final int show_csat_thank_you = 0x7f05003b;
    public static final int show_feedback = 0x7f05003c;
    public static final int show_timestamp_in_ttr_notification = 0x7f05003e;
    public static final int show_yes_no_question = 0x7f05003f;
    public static final int ttr_message_off_hours_enabled = 0x7f050042;
    public static final int unread_indicator_bubble_enable = 0x7f050043;
    public static final int use_send_image_button = 0x7f050045;
    public static final int vibrate_enabled = 0x7f050046;
}
