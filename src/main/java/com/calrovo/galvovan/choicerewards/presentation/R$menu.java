/*
 * A single menu-resource key, held as a compile-time int constant.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$menu {
    public static final int menu_rewards = 2131689479;
}
