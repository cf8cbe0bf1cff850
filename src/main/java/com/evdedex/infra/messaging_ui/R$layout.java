/*
 * Lists layout resource identifiers, all with the 0x7f0d upper half and rising in declaration
 * order, for the activity, fragments, toolbar, menus and many chat bubble kinds. Each int is
 * handed to an inflating lookup to build the view tree it names.
 */
package com.evdedex.infra.messaging_ui;

public final class R$layout {
    public static final int lpmessaging_ui_activity_conversation = 0x7f0d0157;
    public static final int lpmessaging_ui_atachment_menu_layout = 0x7f0d0158;
    /**
     * The thirteen lpmessaging_ui_chat_bubble_ layouts run from 0x7f0d0159 to 0x7f0d0166. They
     * cover the agent, typing, brand, cobrowse, consumer, controller system, date header, load
     * more, structured-content text, system, resolved and unread indicator bubbles.
     */
    public static final int lpmessaging_ui_chat_bubble_agent = 0x7f0d0159;
    public static final int lpmessaging_ui_chat_bubble_agent_is_typing
            = 0x7f0d015a;
    public static final int lpmessaging_ui_chat_bubble_brand = 0x7f0d015b;
    public static final int lpmessaging_ui_chat_bubble_cobrowse = 0x7f0d015c;
    public static final int lpmessaging_ui_chat_bubble_consumer = 0x7f0d015d;
    public static final int lpmessaging_ui_chat_bubble_controller_system
            = 0x7f0d015e;
    public static final int lpmessaging_ui_chat_bubble_date_header
            = 0x7f0d015f;
    public static final int lpmessaging_ui_chat_bubble_load_more = 0x7f0d0161;
    public static final int lpmessaging_ui_chat_bubble_sc_element_text_view
            = 0x7f0d0162;
    public static final int lpmessaging_ui_chat_bubble_system = 0x7f0d0163;
    public static final int lpmessaging_ui_chat_bubble_system_dialog_resolved
            = 0x7f0d0164;
    public static final int lpmessaging_ui_chat_bubble_system_resolved
            = 0x7f0d0165;
    public static final int lpmessaging_ui_chat_bubble_unread_indicator
            = 0x7f0d0166;
    public static final int
            lpmessaging_ui_chat_form_invitation_bubble_agent = 0x7f0d0167;
    /**
     * Image, url and small url bubbles each come as an agent layout and a consumer layout, so
     * content kind and sender together select the identifier. The form invitation and structured
     * content layouts exist only for the agent, and the voice bubble only for the consumer.
     */
    public static final int lpmessaging_ui_chat_image_bubble_agent = 0x7f0d0168;
    public static final int lpmessaging_ui_chat_image_bubble_consumer
            = 0x7f0d0169;
    public static final int lpmessaging_ui_chat_structured_content_agent
            = 0x7f0d016a;
    public static final int lpmessaging_ui_chat_url_bubble_agent = 0x7f0d016b;
    public static final int lpmessaging_ui_chat_url_bubble_consumer
            = 0x7f0d016c;
    public static final int lpmessaging_ui_chat_url_small_bubble_agent
            = 0x7f0d016e;
    public static final int
            lpmessaging_ui_chat_url_small_bubble_consumer = 0x7f0d016f;
    public static final int lpmessaging_ui_chat_voice_bubble_consumer
            = 0x7f0d0171;
    /**
     * The remaining screen layouts (cobrowse, feedback, form, caption preview, conversation
     * fragment, full image and scroll indicator) run from 0x7f0d0172 to 0x7f0d017e. The toolbar
     * avatar title layout comes last, at 0x7f0d0181.
     */
    public static final int lpmessaging_ui_cobrowse_layout = 0x7f0d0172;
    public static final int lpmessaging_ui_feedback_layout = 0x7f0d0175;
    public static final int lpmessaging_ui_form_layout = 0x7f0d0178;
    public static final int lpmessaging_ui_fragment_caption_preview
            = 0x7f0d017a;
    public static final int lpmessaging_ui_fragment_conversation = 0x7f0d017c;
    public static final int lpmessaging_ui_fragment_full_image = 0x7f0d017d;
    public static final int lpmessaging_ui_scroll_indicator = 0x7f0d017e;
    public static final int lpmessaging_ui_toolbar_avatar_title = 0x7f0d0181;
}
