/*
 * Holds one compile-time int identifier, rally_coins_required, which is inlined wherever it is
 * read.
 */
package com.calrovo.galvovan.marketplace.presentation;

public final class R$plurals {
    public static final int rally_coins_required = 2131886105;
}
