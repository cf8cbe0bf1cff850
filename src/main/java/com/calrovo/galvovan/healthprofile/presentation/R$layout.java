/*
 * Holds compile-time int constants named for screen layouts, which Java inlines into the classes
 * that read them. Most names start with dialog_, fragment_ or view_, and
 * health_profile_item_tooltip is the only one starting with health_profile_.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$layout {
    public static final int dialog_condition_detail = 2131558463;
    public static final int dialog_healthprofile_tooltip_info = 2131558466;
    public static final int fragment_health_factor_detail = 2131558521;
    public static final int fragment_healthprofile = 2131558524;
    public static final int health_profile_item_tooltip = 2131558589;
    public static final int view_blood_pressure = 2131558939;
    public static final int view_blood_sugar = 2131558940;
    public static final int view_bmi = 2131558941;
    public static final int view_cholesterol = 2131558946;
    public static final int view_condition_detail = 2131558947;
    public static final int view_condition_item = 2131558948;
    public static final int view_health_factor_footer = 2131558959;
    public static final int view_health_factor_header = 2131558960;
    public static final int view_health_recommendation_header = 2131558961;
    public static final int view_healthfactor_item = 2131558962;
    public static final int view_healthfactor_recommended = 2131558963;
    public static final int view_healthprofile_hascore = 2131558964;
    public static final int view_healthprofile_healthfactor = 2131558965;
    public static final int view_healthprofile_rallyage = 2131558966;
    public static final int view_healthprofile_user = 2131558967;
    /**
     * view_healthscore_item (2131558968) and view_healthscore_uhc_item (2131558969) are a plain
     * and _uhc pair, matching the _uhc naming used in R$drawable and R$id.
     */
    public static final int view_healthscore_item = 2131558968;
    public static final int view_healthscore_uhc_item = 2131558969;
    public static final int view_legal_text = 2131558971;
    public static final int view_your_numbers_header = 2131558986;
}
