/*
 * Holds the int resource identifier of the gym check-in navigation graph.
 */
package com.calrovo.galvovan.gymcheckin.navigation;

public final class R$navigation {
    public static final int navigation_gym_check_in = 2131820550;
}
