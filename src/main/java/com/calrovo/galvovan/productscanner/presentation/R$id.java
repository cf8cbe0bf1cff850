/*
 * Int identifier for the single view named compose_view.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$id {
    public static final int compose_view = 2131362402;
}
