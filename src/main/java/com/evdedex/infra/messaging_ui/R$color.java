/*
 * Lists identifiers of color resources; each int constant has the 0x7f06 upper half, and the
 * values rise in declaration order. These ints are keys, not ARGB colors: a caller must resolve
 * one through a resource lookup before painting with it, and using the identifier as a color would
 * not give the named color. Groups share name prefixes for agent, brand and consumer bubbles,
 * connection status, feedback, voice and video controls and unread indicators.
 */
package com.evdedex.infra.messaging_ui;

public final class R$color {
    /**
     * The agent_ identifiers run from 0x7f06001d to 0x7f06002f. The pci_form_invitation subgroup
     * among them covers the background, button background, button text, description text, icon
     * tint, stroke and title text.
     */
    public static final int agent_avatar_icon_color = 0x7f06001d;
    public static final int agent_bubble_background_color = 0x7f06001e;
    public static final int agent_bubble_link_preview_background_color = 0x7f06001f;
    public static final int agent_bubble_link_preview_background_stroke_color = 0x7f060020;
    public static final int agent_bubble_link_preview_description_text_color = 0x7f060021;
    public static final int agent_bubble_link_preview_title_text_color = 0x7f060022;
    public static final int agent_bubble_message_link_text_color = 0x7f060023;
    public static final int agent_bubble_message_markdown_hyperlink_text_color = 0x7f060024;
    public static final int agent_bubble_message_text_color = 0x7f060025;
    public static final int agent_bubble_pci_form_invitation_background_btn_color = 0x7f060026;
    public static final int agent_bubble_pci_form_invitation_background_color = 0x7f060027;
    public static final int agent_bubble_pci_form_invitation_button_text_color = 0x7f060028;
    public static final int agent_bubble_pci_form_invitation_description_text_color = 0x7f060029;
    public static final int agent_bubble_pci_form_invitation_icon_tint_color = 0x7f06002a;
    public static final int agent_bubble_pci_form_invitation_stroke_color = 0x7f06002c;
    public static final int agent_bubble_pci_form_invitation_title_text_color = 0x7f06002d;
    public static final int agent_bubble_stroke_color = 0x7f06002e;
    public static final int agent_bubble_timestamp_text_color = 0x7f06002f;
    /**
     * The five brand_bubble identifiers are consecutive, 0x7f06005d to 0x7f060061. They match the
     * agent set's background, link text, message text, stroke and timestamp entries, but there are
     * no link-preview, markdown or form entries.
     */
    public static final int brand_bubble_background_color = 0x7f06005d;
    public static final int brand_bubble_message_link_text_color = 0x7f06005e;
    public static final int brand_bubble_message_text_color = 0x7f06005f;
    public static final int brand_bubble_stroke_color = 0x7f060060;
    public static final int brand_bubble_timestamp_text_color = 0x7f060061;
    /**
     * Connection status colors come as background and text pairs for two states, connecting and
     * not connected, on four consecutive values from 0x7f06009a to 0x7f06009d.
     */
    public static final int connection_status_connecting_bg_color = 0x7f06009a;
    public static final int connection_status_connecting_text_color
            = 0x7f06009b;
    public static final int connection_status_not_connected_bg_color
            = 0x7f06009c;
    public static final int connection_status_not_connected_text_color
            = 0x7f06009d;
    /**
     * Consumer bubble identifiers span 0x7f06009e to 0x7f0600ab. They repeat the agent bubble's
     * link-preview set and add state_text_color, which neither the agent set nor the brand set
     * has.
     */
    public static final int consumer_bubble_background_color = 0x7f06009e;
    public static final int consumer_bubble_link_preview_background_color
            = 0x7f06009f;
    public static final int consumer_bubble_link_preview_background_stroke_color
            = 0x7f0600a0;
    public static final int consumer_bubble_link_preview_description_text_color
            = 0x7f0600a1;
    public static final int consumer_bubble_link_preview_title_text_color
            = 0x7f0600a2;
    public static final int consumer_bubble_message_link_text_color
            = 0x7f0600a3;
    public static final int consumer_bubble_message_text_color = 0x7f0600a4;
    public static final int consumer_bubble_state_text_color = 0x7f0600a9;
    public static final int consumer_bubble_stroke_color = 0x7f0600aa;
    public static final int consumer_bubble_timestamp_text_color
            = 0x7f0600ab;
    public static final int controller_message_markdown_hyperlink_text_color
            = 0x7f0600b3;
    /**
     * This is the color resource. R$drawable declares a different identifier under the same name,
     * 0x7f080371, so the class a caller reads from decides which resource is fetched.
     */
    public static final int conversation_background = 0x7f0600b4;
    public static final int conversation_controller_message_text_color
            = 0x7f0600b5;
    public static final int conversation_separator_text_color
            = 0x7f0600b6;
    public static final int conversation_toolbar_color = 0x7f0600b7;
    /**
     * The feedback_ identifiers split into fragment colors (background, rate text and two title
     * variants) and toolbar colors (background and text), spanning 0x7f06012a to 0x7f06013e.
     */
    public static final int feedback_fragment_background_color = 0x7f06012a;
    public static final int feedback_fragment_rate_text = 0x7f06012b;
    public static final int feedback_fragment_title_question = 0x7f060135;
    public static final int feedback_fragment_title_yesno = 0x7f060136;
    public static final int feedback_toolbar_background = 0x7f06013d;
    public static final int feedback_toolbar_textColor = 0x7f06013e;
    public static final int lp_alert_dialog_title_description_color
            = 0x7f0601cc;
    public static final int lp_attachment_menu_item_icon_color
            = 0x7f0601dc;
    public static final int lp_blue = 0x7f0601df;
    public static final int lp_enter_msg_hint = 0x7f060212;
    public static final int lp_enter_msg_text = 0x7f060213;
    public static final int lp_send_button_text_enable = 0x7f060232;
    public static final int lp_speech_recognition_icon_color = 0x7f060233;
    public static final int lp_transparent = 0x7f060237;
    /**
     * The record, replay, stop and trash voice button colors are consecutive, 0x7f06023e to
     * 0x7f060241. The voice_video call colors follow directly, up to 0x7f060248.
     */
    public static final int lp_voice_record_button_color = 0x7f06023e;
    public static final int lp_voice_replay_button_color = 0x7f06023f;
    public static final int lp_voice_stop_button_color = 0x7f060240;
    public static final int lp_voice_trash_button_color = 0x7f060241;
    public static final int lp_voice_video_accept_button_background_color
            = 0x7f060242;
    public static final int lp_voice_video_accept_button_tint = 0x7f060243;
    public static final int lp_voice_video_decline_button_background_color
            = 0x7f060244;
    public static final int lp_voice_video_decline_button_tint
            = 0x7f060245;
    public static final int lp_voice_video_invitation_bubble_background_color
            = 0x7f060246;
    public static final int lp_voice_video_invite_icon_tint = 0x7f060247;
    public static final int lp_voice_video_text_color = 0x7f060248;
    public static final int system_bubble_text_color = 0x7f0606e5;
    /**
     * The unread indicator background and text identifiers are adjacent, 0x7f060713 and
     * 0x7f060714, and are the highest values in this class.
     */
    public static final int unread_indicator_bubble_background_color
            = 0x7f060713;
    public static final int unread_indicator_bubble_text_color = 0x7f060714;
}
