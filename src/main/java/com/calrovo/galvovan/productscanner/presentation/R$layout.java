/*
 * Int identifier for the fragment_compose layout.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$layout {
    public static final int fragment_compose = 2131558502;
}
