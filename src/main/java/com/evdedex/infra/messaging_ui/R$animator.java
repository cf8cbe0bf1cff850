/*
 * Holds six animator resource identifiers, all with the 0x7f02 upper half, which callers pass to a
 * resource lookup rather than use as numbers.
 */
package com.evdedex.infra.messaging_ui;

public final class R$animator {
    /**
     * The three hide identifiers run from 0x7f02000b to 0x7f02000d, and the matching reveal
     * identifiers follow in the same order, from 0x7f02000e to 0x7f020010.
     */
    public static final int lpmessaging_ui_hide_attachment_menu = 0x7f02000b;
    public static final int lpmessaging_ui_hide_item_menu_item = 0x7f02000c;
    public static final int lpmessaging_ui_hide_item_menu_text = 0x7f02000d;
    public static final int lpmessaging_ui_reveal_attachment_menu
            = 0x7f02000e;
    public static final int lpmessaging_ui_reveal_item_menu_item
            = 0x7f02000f;
    public static final int lpmessaging_ui_reveal_item_menu_text
            = 0x7f020010;
}
