/*
 * Int identifiers for three camera overlay dimensions: corner radius, height and horizontal
 * padding.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$dimen {
    public static final int camera_overlay_corner_radius = 2131165300;
    public static final int camera_overlay_height = 2131165301;
    public static final int camera_overlay_padding_horizontal = 2131165302;
}
