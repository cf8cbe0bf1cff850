/*
 * Int identifiers for the product scanner's icons: a barcode example, clear and several close
 * glyphs, yes, no and alert indicators, and info and help symbols.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$drawable {
    public static final int ic_barcodeexample = 2131231714;
    public static final int ic_clear = 2131231736;
    public static final int ic_close = 2131231740;
    public static final int ic_close_white = 2131231747;
    public static final int ic_indicator_alert = 2131231831;
    public static final int ic_indicator_no = 2131231834;
    public static final int ic_indicator_yes_filled = 2131231835;
    public static final int ic_info_ocean = 2131231836;
    public static final int ic_system_close = 2131231944;
    public static final int ic_system_help_circle = 2131231945;
}
