/*
 * Two color resource identifiers, black and white, as integer constants.
 */
package com.calrovo.galvovan.minisurvey.presentation;

public final class R$color {
    public static final int black = 2131099731;
    public static final int white = 2131101512;
}
