/*
 * Holds the integer resource identifier of the mini survey navigation graph.
 */
package com.calrovo.galvovan.minisurvey.navigation;

public final class R$navigation {
    public static final int navigation_minisurvey = 2131820554;
}
