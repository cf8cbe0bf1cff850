/*
 * Names three menu resource identifiers with the 0x7f0f upper half, one for action mode items and
 * two for item and conversation action menus. Each is inflated through a resource lookup rather
 * than read as a number.
 */
package com.evdedex.infra.messaging_ui;

public final class R$menu {
    public static final int lpmessaging_ui_action_mode_item_menu = 0x7f0f0002;

    public static final int lpmessaging_ui_item_conversation_actions_menu = 0x7f0f0003;
    public static final int lpmessaging_ui_item_copy_menu = 0x7f0f0004;
}
