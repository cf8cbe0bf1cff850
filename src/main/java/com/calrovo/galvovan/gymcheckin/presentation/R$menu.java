/*
 * Holds the int resource identifier of the gym check-in menu.
 */
package com.calrovo.galvovan.gymcheckin.presentation;

public final class R$menu {
    public static final int menu_gym_check_in = 2131689477;
}
