/*
 * Color ids as int constants whose values rise as the names sort. A class that reads one keeps the
 * value it was compiled with, so changing a value here means recompiling every reader.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$color {
    public static final int fancy_green = 2131099944;
    public static final int lightish_grey = 2131100086;
    public static final int neutral_charcoal = 2131100885;
    public static final int uhc_brand_blue = 2131101487;
    public static final int uhc_gray = 2131101490;
}
