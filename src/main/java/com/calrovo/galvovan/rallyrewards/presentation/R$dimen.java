/*
 * Dimension ids. Only the first two are adjacent, 2131166269 and 2131166270, and the third jumps
 * to 2131166277, so no id can be reached by stepping from another.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$dimen {
    public static final int po_activity_card_margin_horizontal = 2131166269;
    public static final int po_activity_card_padding_horizontal = 2131166270;
    public static final int po_activity_status_icon_size = 2131166277;
}
