/*
 * Compile-time int constants listed in ascending value order, from 2131099698 to 2131101512.
 * Several base names come with _dark and _light companions, each a separate constant that Java
 * inlines into referencing classes.
 */
package com.zaldatix.ditto.theme;

public final class R$color {
    /**
     * Variants cannot be found by adding an offset to a base value. amber_orange, its _dark and
     * its _light are 2131099698, 2131099699 and 2131099700, but ruby_red_dark_ditto,
     * ruby_red_ditto and ruby_red_light_ditto further down are 2131101407, 2131101408 and
     * 2131101410.
     */
    public static final int amber_orange = 2131099698;
    public static final int amber_orange_dark = 2131099699;
    public static final int amber_orange_light = 2131099700;
    public static final int camarone = 2131099766;
    public static final int camarone_dark = 2131099767;
    public static final int camarone_light = 2131099768;
    public static final int cerulean = 2131099777;
    public static final int cerulean_dark = 2131099778;
    public static final int cerulean_light = 2131099779;
    /**
     * charcoal has only _dark and _light constants and no base name, while dandelion below has a
     * base and a _light but no _dark.
     */
    public static final int charcoal_dark = 2131099781;
    public static final int charcoal_light = 2131099782;
    public static final int dandelion = 2131099841;
    public static final int dandelion_light = 2131099842;
    public static final int grenadier = 2131099984;
    public static final int grenadier_dark = 2131099985;
    public static final int grenadier_light = 2131099986;
    public static final int jade = 2131100005;
    public static final int kelly_green = 2131100007;
    public static final int kelly_green_dark = 2131100008;
    public static final int kelly_green_light = 2131100009;
    public static final int medallion = 2131100804;
    public static final int neutral_20 = 2131100880;
    public static final int neutral_40 = 2131100881;
    public static final int neutral_80 = 2131100883;
    public static final int neutral_95 = 2131100884;
    public static final int olympic_blue = 2131100897;
    public static final int olympic_blue_dark = 2131100898;
    public static final int olympic_blue_light = 2131100899;
    public static final int zaldatix_blue_ditto = 2131100901;
    public static final int zaldatix_brand_blue_ditto = 2131100902;
    public static final int peacock = 2131100918;
    public static final int riviera = 2131101402;
    public static final int ruby_red_dark_ditto = 2131101407;
    public static final int ruby_red_ditto = 2131101408;
    public static final int ruby_red_light_ditto = 2131101410;
    public static final int sunset_orange = 2131101452;
    public static final int tangelo = 2131101461;
    public static final int vermillion = 2131101509;
    public static final int white = 2131101512;
}
