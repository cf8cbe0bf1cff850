/*
 * One compile-time int constant, inlined wherever it is referenced.
 */
package com.calrovo.galvovan.auctions.presentation;

public final class R$dimen {
    public static final int loading_circle_offset = 2131165532;
}
