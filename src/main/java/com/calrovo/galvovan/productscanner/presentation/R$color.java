/*
 * Int identifiers for the colors the product scanner presentation code refers to, from light
 * danger and success feedback tones to plain white and transparent.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$color {
    public static final int rds_color_feedback_danger_light = 2131101380;
    public static final int rds_color_feedback_success_light = 2131101386;
    public static final int theme_color = 2131101472;
    public static final int transparent = 2131101479;
    public static final int ucard_divider = 2131101481;
    public static final int white = 2131101512;
}
