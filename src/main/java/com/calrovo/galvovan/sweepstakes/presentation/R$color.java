/*
 * Declares two constant integer color resource identifiers, without behavior.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$color {
    public static final int black = 2131099731;
    public static final int crimson = 2131099836;

}
