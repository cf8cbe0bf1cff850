/*
 * Declares two constant integer identifiers for plural string resources.
 */
package com.calrovo.galvovan.sweepstakes.presentation;

public final class R$plurals {
    public static final int coins_spent_caps = 2131886084;
    public static final int sweeptakes_entries = 2131886108;

}
