/*
 * Lists drawable resource identifiers, all with the 0x7f08 upper half and rising in declaration
 * order, for bubble backgrounds, icons, file thumbnails, call buttons, progress bars and rating
 * stars. Each int is only a key; the image comes from resolving it through a resource lookup.
 */
package com.evdedex.infra.messaging_ui;

public final class R$drawable {

    /**
     * Shares its name with R$color.conversation_background but not its value; the two identifiers
     * point at resources of different types and cannot stand in for each other.
     */
    public static final int conversation_background = 0x7f080371;
    public static final int lp_default_appointment_avatar = 0x7f080534;
    /**
     * There are four thumbnail identifiers, for docx, pdf, pptx and xlsx. This one is 0x7f080535,
     * and the other three appear further down among other drawables.
     */
    public static final int lp_docx_thumbnail = 0x7f080535;
    public static final int lp_messaging_ui_brand_logo = 0x7f08053a;
    public static final int lp_messaging_ui_ic_agent_avatar = 0x7f08053b;
    public static final int lp_messaging_ui_ic_voice_pause = 0x7f080540;
    public static final int lp_messaging_ui_ic_voice_play = 0x7f080541;
    public static final int lp_messaging_ui_icon_image_broken = 0x7f080542;
    public static final int lp_pdf_thumbnail = 0x7f080545;
    public static final int lp_pptx_thumbnail = 0x7f080546;
    public static final int lp_progress_bar_image = 0x7f080547;
    public static final int lp_video_call_image_icon = 0x7f08054f;
    public static final int lp_voice_call_image_icon = 0x7f080550;
    /**
     * The four voice_video call button images (accept, decline, end and join) take consecutive
     * values from 0x7f080551 to 0x7f080554.
     */
    public static final int lp_voice_video_accept_call_button_image
            = 0x7f080551;
    public static final int lp_voice_video_decline_call_button_image
            = 0x7f080552;
    public static final int lp_voice_video_end_call_button_image
            = 0x7f080553;
    public static final int lp_voice_video_join_call_button_image
            = 0x7f080554;
    public static final int lp_xlsx_thumbnail = 0x7f080555;
    public static final int lpinfra_close_btn = 0x7f080556;

    public static final int lpinfra_ui_chat_bubble_start = 0x7f08055c;
    public static final int lpinfra_ui_chat_url_bubble_top_start = 0x7f080560;

    public static final int lpinfra_ui_ic_mic = 0x7f080565;
    public static final int lpinfra_ui_ic_replay = 0x7f080567;
    public static final int lpinfra_ui_ic_stop = 0x7f08056a;
    public static final int lpinfra_ui_ic_voice_recognition = 0x7f08056b;
    public static final int lpmessaging_ui_consumer_bubble_background
            = 0x7f080575;
    public static final int
            lpmessaging_ui_consumer_url_bubble_button_background = 0x7f080576;
    public static final int lpmessaging_ui_ic_camera = 0x7f080584;
    /**
     * The read, received and sent status icons are consecutive from 0x7f080588 to 0x7f08058a, and
     * the five pci_form icons follow directly, up to 0x7f08058f.
     */
    public static final int lpmessaging_ui_ic_msg_read = 0x7f080588;
    public static final int lpmessaging_ui_ic_msg_received = 0x7f080589;
    public static final int lpmessaging_ui_ic_msg_sent = 0x7f08058a;
    public static final int lpmessaging_ui_ic_pci_form_error = 0x7f08058b;
    public static final int lpmessaging_ui_ic_pci_form_form = 0x7f08058c;
    public static final int
            lpmessaging_ui_ic_pci_form_form_without_status = 0x7f08058d;
    public static final int lpmessaging_ui_ic_pci_form_no_access
            = 0x7f08058e;
    public static final int lpmessaging_ui_ic_pci_form_submitted
            = 0x7f08058f;
    public static final int lpmessaging_ui_ic_state_sending = 0x7f080590;
    public static final int lpmessaging_ui_image_download = 0x7f080591;
    public static final int lpmessaging_ui_image_error_download = 0x7f080592;
    public static final int lpmessaging_ui_image_light_large = 0x7f080593;
    public static final int lpmessaging_ui_secure_form_progress_bar
            = 0x7f080598;
    /**
     * The empty and full star images are adjacent, 0x7f080599 and 0x7f08059a.
     */
    public static final int lpmessaging_ui_star_empty = 0x7f080599;
    public static final int lpmessaging_ui_star_full = 0x7f08059a;
    public static final int lpmessaging_ui_voice_download = 0x7f08059b;
    public static final int lpmessaging_ui_voice_progress_bar = 0x7f08059c;
    public static final int vertical_border_line = 0x7f080639;
}
