/*
 * Holds dimension resource identifiers with the 0x7f07 upper half. Each int is the key for a size,
 * not the size itself, so stroke widths, padding and text sizes must be fetched through a resource
 * lookup before use.
 */
package com.evdedex.infra.messaging_ui;

public final class R$dimen {
    public static final int agent_bubble_link_preview_background_stroke_width
            = 0x7f070053;
    public static final int agent_bubble_stroke_width = 0x7f070054;
    public static final int brand_bubble_stroke_width = 0x7f070069;
    public static final int consumer_bubble_link_preview_background_stroke_width
            = 0x7f070090;
    public static final int consumer_bubble_stroke_width = 0x7f070092;

    public static final int lp_alert_dialog_padding = 0x7f07015d;

    public static final int regular_text_size = 0x7f07043c;

    public static final int xxxlarge_text_size = 0x7f070495;

    public static final int xxxxlarge_text_size = 0x7f070496;
}
