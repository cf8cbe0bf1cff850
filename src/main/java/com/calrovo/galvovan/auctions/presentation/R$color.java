/*
 * Two compile-time int constants, copied into the classes that reference them.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$color {
    public static final int black = 2131099731;
    public static final int crimson = 2131099836;
}
