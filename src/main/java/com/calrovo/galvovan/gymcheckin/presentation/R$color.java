/*
 * Holds the int resource identifier of the black color resource.
 */
package com.calrovo.galvovan.gymcheckin.presentation;

public final class R$color {
    public static final int black = 2131099731;
}
