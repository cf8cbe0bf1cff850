/*
 * Int identifier for the product scanner's barcode-example navigation action.
 */
package com.calrovo.galvovan.productscanner.navigation;

public final class R$id {
    public static final int to_barcode_example_fragment = 2131364186;
}
