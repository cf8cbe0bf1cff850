/*
 * Holds three animation resource identifiers as int constants. Each value has the 0x7f01 upper
 * half, so only the low 16 bits tell them apart.
 */
package com.evdedex.infra.messaging_ui;

public final class R$anim {

    public static final int lpmessaging_ui__voice_right_left_bounce
            = 0x7f010027;

    public static final int lpmessaging_ui_slide_in
            = 0x7f01002a;
    public static final int lpmessaging_ui_slide_out
            = 0x7f01002b;
}
