/*
 * Holds compile-time int constants named for icons and images, which Java inlines into the classes
 * that read them. Six health topics (alcohol, exercise, mood, nutrition, sleep, smoking) each have
 * a family of four names: _96, _healthfactor, _healthfactor_uhc and _uhc_96. The values are not
 * contiguous: ic_sleep_96 is 2131231905 but ic_sleep_healthfactor is 2131231907. So no constant
 * can be reached from another by adding an offset.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$drawable {
    public static final int ic_alcohol_96 = 2131231691;
    public static final int ic_alcohol_healthfactor = 2131231692;
    public static final int ic_alcohol_healthfactor_uhc = 2131231693;
    public static final int ic_alcohol_uhc_96 = 2131231694;
    public static final int ic_arrow_back = 2131231696;
    /**
     * Conditions has only ic_conditions_96 and ic_conditions_healthfactor, so a lookup that asks
     * for a _uhc variant of conditions has no constant to return.
     */
    public static final int ic_conditions_96 = 2131231750;
    public static final int ic_conditions_healthfactor = 2131231751;
    public static final int ic_exercise_96 = 2131231769;
    public static final int ic_exercise_healthfactor = 2131231770;
    public static final int ic_exercise_healthfactor_uhc = 2131231771;
    public static final int ic_exercise_uhc_96 = 2131231772;
    /**
     * The three score-level icons are great, moderate and serious.
     */
    public static final int ic_hascore_great = 2131231810;
    public static final int ic_hascore_moderate = 2131231811;
    public static final int ic_hascore_serious = 2131231812;
    public static final int ic_indicator_alert = 2131231831;
    public static final int ic_mood_96 = 2131231867;
    public static final int ic_mood_healthfactor = 2131231868;
    public static final int ic_mood_healthfactor_uhc = 2131231869;
    public static final int ic_mood_uhc_96 = 2131231870;
    /**
     * The trailing numbers run red_1, yellow_2, green_3, but the values follow name order: green_3
     * is lowest at 2131231872 and yellow_2 is highest at 2131231874.
     */
    public static final int ic_mountain_green_3 = 2131231872;
    public static final int ic_mountain_red_1 = 2131231873;
    public static final int ic_mountain_yellow_2 = 2131231874;
    public static final int ic_nutrition_96 = 2131231884;
    public static final int ic_nutrition_healthfactor = 2131231885;
    public static final int ic_nutrition_healthfactor_uhc = 2131231886;
    public static final int ic_nutrition_uhc_96 = 2131231887;
    public static final int ic_sleep_96 = 2131231905;
    public static final int ic_sleep_healthfactor = 2131231907;
    public static final int ic_sleep_healthfactor_uhc = 2131231908;
    public static final int ic_sleep_uhc_96 = 2131231909;
    public static final int ic_smoking_96 = 2131231911;
    public static final int ic_smoking_healthfactor = 2131231912;
    public static final int ic_smoking_healthfactor_uhc = 2131231913;
    public static final int ic_smoking_uhc_96 = 2131231914;
    public static final int ic_status_completed = 2131231916;
    /**
     * Like conditions, weight has only the _96 and _healthfactor constants and no _uhc pair.
     */
    public static final int ic_weight_96 = 2131231957;
    public static final int ic_weight_healthfactor = 2131231958;
    public static final int rally_age_green_circle = 2131232452;
    public static final int rally_age_red_circle = 2131232453;
    public static final int rally_age_yellow_circle = 2131232455;
}
