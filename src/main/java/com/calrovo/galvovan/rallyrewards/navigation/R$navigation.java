/*
 * Int identifier naming the rally rewards navigation graph.
 */
package com.calrovo.galvovan.rallyrewards.navigation;

public final class R$navigation {
    public static final int navigation_rallyrewards = 2131820556;
}
