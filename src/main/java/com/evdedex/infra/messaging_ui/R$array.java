/*
 * Names three array resource identifiers; each is a positive int with the 0x7f03 upper half and
 * reaches its array only through a resource lookup.
 */
package com.evdedex.infra.messaging_ui;

public final class R$array {
    public static final int lp_feedback_array = 0x7f03000e;
    public static final int lp_message_status_accessibility_text = 0x7f03000f;
    public static final int message_receive_text = 0x7f030010;
}
