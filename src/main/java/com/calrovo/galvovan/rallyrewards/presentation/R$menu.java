/*
 * A single menu resource id, 2131689479, which shares no value with the menu_item_* view ids in
 * R$id.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$menu {
    public static final int menu_rewards = 2131689479;
}
