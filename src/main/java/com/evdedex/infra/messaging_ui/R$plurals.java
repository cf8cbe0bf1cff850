/*
 * Holds plural resource identifiers with the 0x7f12 upper half. Each is resolved together with a
 * count, so the matching singular or plural form is chosen.
 */
package com.evdedex.infra.messaging_ui;

public final class R$plurals {

    public static final int lp_accessibility_links = 0x7f12000e;
    public static final int lp_ttr_message_days = 0x7f12000f;
    public static final int lp_ttr_message_hours = 0x7f120010;
    public static final int lp_ttr_message_minutes = 0x7f120011;
    public static final int lp_unread_message = 0x7f120012;
}
