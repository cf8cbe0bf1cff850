/*
 * Int identifier naming the product scanner's navigation graph.
 */
package com.calrovo.galvovan.productscanner.navigation;

public final class R$navigation {
    public static final int navigation_product_scanner = 2131820555;
}
