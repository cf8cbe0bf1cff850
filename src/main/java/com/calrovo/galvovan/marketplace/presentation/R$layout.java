/*
 * Holds ten compile-time int identifier constants whose names and values both ascend. The
 * fragment_ entries come before the item_ entries, and a single view_ entry closes the list.
 * Readers inline these values and must be recompiled after any change.
 */
package com.calrovo.galvovan.marketplace.presentation;

public final class R$layout {
    public static final int fragment_marketplace_detail = 2131558525;
    public static final int fragment_marketplace_filter = 2131558526;
    /**
     * The values jump from 2131558526 to 2131558530 here, so these identifiers are not a
     * contiguous range.
     */
    public static final int fragment_marketplace_see_all = 2131558530;
    public static final int fragment_marketplace_success = 2131558531;
    public static final int item_marketplace_activity_card = 2131558626;
    public static final int item_marketplace_coin_card = 2131558627;
    public static final int item_marketplace_coin_insufficient_card = 2131558628;
    public static final int item_marketplace_redeemed_activity_card = 2131558630;
    public static final int item_marketplace_redeemed_coin_card = 2131558631;
    public static final int view_marketplace_carousel = 2131558972;
}
