/*
 * One compile-time int constant, inlined into each class that reads it.
 */
package com.calrovo.galvovan.auctions.navigation;

public final class R$navigation {
    public static final int navigation_auctions = 2131820546;
}
