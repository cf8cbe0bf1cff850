/*
 * Six compile-time int constants. Each font name appears both with and without a _ttf suffix as
 * two distinct values, for example roboto_medium 2131296262 and roboto_medium_ttf 2131296264.
 */
package com.zaldatix.ditto.theme;

public final class R$font {
    public static final int roboto_medium = 2131296262;
    public static final int roboto_medium_ttf = 2131296264;
    public static final int roboto_regular = 2131296265;
    public static final int roboto_regular_ttf = 2131296266;
    public static final int uhc_serif_headline_semibold = 2131296269;
    public static final int uhc_serif_headline_semibold_ttf = 2131296271;
}
