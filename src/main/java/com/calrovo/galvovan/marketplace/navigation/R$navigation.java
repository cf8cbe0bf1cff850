/*
 * Holds one compile-time int identifier, which is inlined into any code that reads it.
 */
package com.calrovo.galvovan.marketplace.navigation;

public final class R$navigation {
    public static final int navigation_marketplace = 2131820553;
}
