/*
 * Holds seven compile-time int constants named for colors (jade is 2131100005); Java inlines them
 * into the classes that read them, so a changed value means recompiling those classes.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$color {
    public static final int arc_background_color = 2131099712;
    public static final int black = 2131099731;
    public static final int cerulean_dark = 2131099778;
    public static final int jade = 2131100005;
    public static final int peacock = 2131100918;
    public static final int vermillion = 2131101509;
    public static final int white = 2131101512;
}
