/*
 * Holds compile-time int constants named for screen elements such as labels, buttons and sections,
 * which Java inlines into every class that reads them. Eight readings share one fixed set of
 * eleven suffixes, so the code that binds each of them can use the same lookups. BMI, height and
 * weight depart from that set. All values are plain ints, so nothing at compile time stops an id
 * being passed where an R$string or R$layout constant is expected, even when names match. For
 * example, R$id.bmi_title is 2131362159 and R$string.bmi_title is 2132017378.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$id {
    /**
     * The a1c_ constants show the eleven-suffix set: label, last_update_date, last_update_label,
     * last_update_rl, number, range, range_alert, range_ll, rl, section and source, here at
     * consecutive values 2131361824 to 2131361834. The cholesterol_hdl, _ldl, _total,
     * _triglycerides, diastolic, fasting_glucose and systolic groups repeat exactly these
     * suffixes.
     */
    public static final int a1c_label = 2131361824;
    public static final int a1c_last_update_date = 2131361825;
    public static final int a1c_last_update_label = 2131361826;
    public static final int a1c_last_update_rl = 2131361827;
    public static final int a1c_number = 2131361828;
    public static final int a1c_range = 2131361829;
    public static final int a1c_range_alert = 2131361830;
    public static final int a1c_range_ll = 2131361831;
    public static final int a1c_rl = 2131361832;
    public static final int a1c_section = 2131361833;
    public static final int a1c_source = 2131361834;
    /**
     * Button ids mix _btn and _button endings (cancel_btn, set_a_goal_button), so each name has to
     * be matched in full rather than inferred from its neighbours.
     */
    public static final int already_completed_btn = 2131362016;
    public static final int arcLayout = 2131362059;
    public static final int avatar = 2131362099;
    public static final int avatar_edit_icon = 2131362100;
    public static final int blood_sugar_title = 2131362145;
    public static final int bloodpressure_title = 2131362146;
    /**
     * BMI has no bmi_label or bmi_section, but it adds bmi_title, bmi_sub_title and
     * bmi_sub_section; its range ids match the eleven-suffix set. Values skip 2131362155 between
     * bmi_rl and bmi_source, so this group is not contiguous.
     */
    public static final int bmi_last_update_date = 2131362147;
    public static final int bmi_last_update_label = 2131362148;
    public static final int bmi_last_update_rl = 2131362149;
    public static final int bmi_number = 2131362150;
    public static final int bmi_range = 2131362151;
    public static final int bmi_range_alert = 2131362152;
    public static final int bmi_range_ll = 2131362153;
    public static final int bmi_rl = 2131362154;
    public static final int bmi_source = 2131362156;
    public static final int bmi_sub_section = 2131362157;
    public static final int bmi_sub_title = 2131362158;
    public static final int bmi_title = 2131362159;
    /**
     * buttonPanel (2131362195) and buttons_section (2131362205) are separate ids, and so is
     * snoozeButtonPanel further down.
     */
    public static final int buttonPanel = 2131362195;
    public static final int buttons_section = 2131362205;
    public static final int cancel_btn = 2131362215;
    public static final int cholesterol_hdl_label = 2131362304;
    public static final int cholesterol_hdl_last_update_date = 2131362305;
    public static final int cholesterol_hdl_last_update_label = 2131362306;
    public static final int cholesterol_hdl_last_update_rl = 2131362307;
    public static final int cholesterol_hdl_number = 2131362308;
    public static final int cholesterol_hdl_range = 2131362309;
    public static final int cholesterol_hdl_range_alert = 2131362310;
    public static final int cholesterol_hdl_range_ll = 2131362311;
    public static final int cholesterol_hdl_rl = 2131362312;
    public static final int cholesterol_hdl_section = 2131362313;
    public static final int cholesterol_hdl_source = 2131362314;
    public static final int cholesterol_ldl_label = 2131362315;
    public static final int cholesterol_ldl_last_update_date = 2131362316;
    public static final int cholesterol_ldl_last_update_label = 2131362317;
    public static final int cholesterol_ldl_last_update_rl = 2131362318;
    public static final int cholesterol_ldl_number = 2131362319;
    public static final int cholesterol_ldl_range = 2131362320;
    public static final int cholesterol_ldl_range_alert = 2131362321;
    public static final int cholesterol_ldl_range_ll = 2131362322;
    public static final int cholesterol_ldl_rl = 2131362323;
    public static final int cholesterol_ldl_section = 2131362324;
    public static final int cholesterol_ldl_source = 2131362325;
    /**
     * cholesterol_title sits alone between the ldl and total groups and has no suffix set of its
     * own.
     */
    public static final int cholesterol_title = 2131362326;
    public static final int cholesterol_total_label = 2131362327;
    public static final int cholesterol_total_last_update_date = 2131362328;
    public static final int cholesterol_total_last_update_label = 2131362329;
    public static final int cholesterol_total_last_update_rl = 2131362330;
    public static final int cholesterol_total_number = 2131362331;
    public static final int cholesterol_total_range = 2131362332;
    public static final int cholesterol_total_range_alert = 2131362333;
    public static final int cholesterol_total_range_ll = 2131362334;
    public static final int cholesterol_total_rl = 2131362335;
    public static final int cholesterol_total_section = 2131362336;
    public static final int cholesterol_total_source = 2131362337;
    public static final int cholesterol_triglycerides_label = 2131362338;
    public static final int cholesterol_triglycerides_last_update_date = 2131362339;
    public static final int cholesterol_triglycerides_last_update_label = 2131362340;
    public static final int cholesterol_triglycerides_last_update_rl = 2131362341;
    public static final int cholesterol_triglycerides_number = 2131362342;
    public static final int cholesterol_triglycerides_range = 2131362343;
    public static final int cholesterol_triglycerides_range_alert = 2131362344;
    public static final int cholesterol_triglycerides_range_ll = 2131362345;
    public static final int cholesterol_triglycerides_rl = 2131362346;
    public static final int cholesterol_triglycerides_section = 2131362347;
    public static final int cholesterol_triglycerides_source = 2131362348;
    /**
     * close_btn (2131362359) and close_button (2131362360) are two different values and cannot
     * stand in for each other.
     */
    public static final int close_btn = 2131362359;
    public static final int close_button = 2131362360;
    /**
     * condition_number (2131362412) and number_of_conditions (2131363521) are both declared here.
     * number_of_conditions also names an R$plurals constant with a third value, 2131886101.
     */
    public static final int condition_acuity = 2131362405;
    public static final int condition_data_section = 2131362406;
    public static final int condition_detail_bottom_view = 2131362407;
    public static final int condition_detail_status = 2131362408;
    public static final int condition_detail_status_label = 2131362409;
    public static final int condition_image = 2131362410;
    public static final int condition_name = 2131362411;
    public static final int condition_number = 2131362412;
    public static final int condition_pod_title = 2131362413;
    public static final int condition_status_icon = 2131362415;
    public static final int conditions_detail_image = 2131362416;
    public static final int conditions_detail_static_section = 2131362417;
    public static final int conditions_detail_title = 2131362418;
    public static final int diastolic_label = 2131362550;
    public static final int diastolic_last_update_date = 2131362551;
    public static final int diastolic_last_update_label = 2131362552;
    public static final int diastolic_last_update_rl = 2131362553;
    public static final int diastolic_number = 2131362554;
    public static final int diastolic_range = 2131362555;
    public static final int diastolic_range_alert = 2131362556;
    public static final int diastolic_range_ll = 2131362557;
    public static final int diastolic_rl = 2131362558;
    public static final int diastolic_section = 2131362559;
    public static final int diastolic_source = 2131362560;
    public static final int dismiss_btn = 2131362576;
    /**
     * error_indicator1 to error_indicator4 run at consecutive values 2131362678 to 2131362681,
     * with no unnumbered base id.
     */
    public static final int error_indicator1 = 2131362678;
    public static final int error_indicator2 = 2131362679;
    public static final int error_indicator3 = 2131362680;
    public static final int error_indicator4 = 2131362681;
    public static final int fasting_glucose_label = 2131362777;
    public static final int fasting_glucose_last_update_date = 2131362778;
    public static final int fasting_glucose_last_update_label = 2131362779;
    public static final int fasting_glucose_last_update_rl = 2131362780;
    public static final int fasting_glucose_number = 2131362781;
    public static final int fasting_glucose_range = 2131362782;
    public static final int fasting_glucose_range_alert = 2131362783;
    public static final int fasting_glucose_range_ll = 2131362784;
    public static final int fasting_glucose_rl = 2131362785;
    public static final int fasting_glucose_section = 2131362786;
    public static final int fasting_glucose_source = 2131362787;
    public static final int go_to_dashboard_button = 2131362887;
    /**
     * These ids use the ha_score_ prefix, while hascore_tooltip_icon below uses the shorter
     * hascore spelling and is a different value from the general tooltip_icon.
     */
    public static final int ha_factors_description = 2131362925;
    public static final int ha_score_arc_view = 2131362926;
    public static final int ha_score_description = 2131362927;
    public static final int ha_score_header = 2131362928;
    public static final int ha_score_layout = 2131362929;
    /**
     * ha_score_layout1 to ha_score_layout4 sit exactly 1 to 4 above ha_score_layout: 2131362929
     * for the base and 2131362930 to 2131362933 for the numbered ones.
     */
    public static final int ha_score_layout1 = 2131362930;
    public static final int ha_score_layout2 = 2131362931;
    public static final int ha_score_layout3 = 2131362932;
    public static final int ha_score_layout4 = 2131362933;
    public static final int ha_score_retake_survey_button = 2131362934;
    public static final int ha_score_seemore = 2131362935;
    public static final int hascore_tooltip_icon = 2131362939;
    /**
     * These three ids spell the prefix health_profile_, unlike healthprofile_toolbar below, so a
     * search on one spelling misses the other.
     */
    public static final int health_profile_tooltip_body = 2131362961;
    public static final int health_profile_tooltip_recycler_view = 2131362963;
    public static final int health_profile_tooltip_title = 2131362964;
    /**
     * healthfactor_acuity, _description, _image and _name each have an unnumbered id followed by
     * four numbered ones at consecutive values. For example, healthfactor_name is 2131362992 and
     * healthfactor_name4 is 2131362996.
     */
    public static final int healthfactor_acuity = 2131362967;
    public static final int healthfactor_acuity1 = 2131362968;
    public static final int healthfactor_acuity2 = 2131362969;
    public static final int healthfactor_acuity3 = 2131362970;
    public static final int healthfactor_acuity4 = 2131362971;
    public static final int healthfactor_cdc = 2131362972;
    /**
     * healthfactor_desc (2131362973) and healthfactor_description (2131362974) are distinct ids
     * despite their close names.
     */
    public static final int healthfactor_desc = 2131362973;
    public static final int healthfactor_description = 2131362974;
    public static final int healthfactor_description1 = 2131362975;
    public static final int healthfactor_description2 = 2131362976;
    public static final int healthfactor_description3 = 2131362977;
    public static final int healthfactor_description4 = 2131362978;
    public static final int healthfactor_detail_description = 2131362979;
    public static final int healthfactor_detail_grade = 2131362980;
    public static final int healthfactor_detail_grade_image = 2131362981;
    public static final int healthfactor_detail_image = 2131362982;
    public static final int healthfactor_detail_seemore = 2131362983;
    public static final int healthfactor_detail_title = 2131362984;
    /**
     * This is the only id here with the _uhc ending that several drawables and one layout also
     * carry.
     */
    public static final int healthfactor_detail_title_uhc = 2131362985;
    public static final int healthfactor_image = 2131362986;
    public static final int healthfactor_image1 = 2131362987;
    public static final int healthfactor_image2 = 2131362988;
    public static final int healthfactor_image3 = 2131362989;
    public static final int healthfactor_image4 = 2131362990;
    public static final int healthfactor_indicator = 2131362991;
    public static final int healthfactor_name = 2131362992;
    public static final int healthfactor_name1 = 2131362993;
    public static final int healthfactor_name2 = 2131362994;
    public static final int healthfactor_name3 = 2131362995;
    public static final int healthfactor_name4 = 2131362996;
    public static final int healthfactor_recommended_subtitle = 2131362997;
    public static final int healthfactor_recommended_title = 2131362998;
    public static final int healthfactor_rv = 2131362999;
    public static final int healthfactor_rv_container = 2131363000;
    public static final int healthfactor_success_cl = 2131363002;
    public static final int healthfactor_title_layout = 2131363003;
    public static final int healthfactor_title_tv = 2131363004;
    /**
     * healthfactorseemore, healthfactor_detail_seemore, ha_score_seemore and seeMoreLayout are
     * four separate values, one for each spelling.
     */
    public static final int healthfactorseemore = 2131363006;
    public static final int healthfactorviewpager = 2131363007;
    public static final int healthprofile_toolbar = 2131363010;
    /**
     * Height, like weight below, has only last_update_date, last_update_label, last_update_rl,
     * number, rl, section, source and title. It has no label or range ids, so binding written for
     * the eleven-suffix readings cannot be reused unchanged.
     */
    public static final int height_last_update_date = 2131363011;
    public static final int height_last_update_label = 2131363012;
    public static final int height_last_update_rl = 2131363013;
    public static final int height_number = 2131363014;
    public static final int height_rl = 2131363015;
    public static final int height_section = 2131363016;
    public static final int height_source = 2131363017;
    public static final int height_title = 2131363018;
    public static final int incomplete_profile_cta_button = 2131363064;
    public static final int incomplete_profile_image = 2131363065;
    public static final int incomplete_profile_section = 2131363066;
    public static final int incomplete_profile_text = 2131363067;
    public static final int not_interested_btn = 2131363505;
    public static final int not_relevant_btn = 2131363507;
    public static final int number_of_conditions = 2131363521;
    /**
     * pgLoader, primaybutton and txtPlaceholder are referenced exactly as spelled; any other
     * spelling would not compile against this class.
     */
    public static final int pgLoader = 2131363582;
    public static final int primaybutton = 2131363699;
    /**
     * Rally age ids use two prefixes, rally_age_ and rallyage_, alongside rally_mountains, so both
     * spellings appear in callers.
     */
    public static final int rally_age_circle = 2131363747;
    public static final int rally_age_compare = 2131363748;
    public static final int rally_age_main_section = 2131363750;
    public static final int rally_mountains = 2131363751;
    public static final int rallyage_number = 2131363766;
    public static final int rallyage_retake_survey_button = 2131363767;
    public static final int rallyage_title = 2131363768;
    /**
     * These three rv_ ids are distinct from healthfactor_rv and healthfactor_rv_container above.
     */
    public static final int rv_conditions_detail = 2131363860;
    public static final int rv_healthfactor = 2131363861;
    public static final int rv_healthprofile = 2131363862;
    /**
     * scale_max_value has the lowest of these three values (2131363870) and scale_value the
     * highest, because values follow name order, not the size they label.
     */
    public static final int scale_max_value = 2131363870;
    public static final int scale_min_value = 2131363871;
    public static final int scale_value = 2131363872;
    public static final int seeMoreLayout = 2131363915;
    public static final int set_a_goal_button = 2131363945;
    public static final int snoozeButtonPanel = 2131363996;
    public static final int systolic_label = 2131364108;
    public static final int systolic_last_update_date = 2131364109;
    public static final int systolic_last_update_label = 2131364110;
    public static final int systolic_last_update_rl = 2131364111;
    public static final int systolic_number = 2131364112;
    public static final int systolic_range = 2131364113;
    public static final int systolic_range_alert = 2131364114;
    public static final int systolic_range_ll = 2131364115;
    public static final int systolic_rl = 2131364116;
    public static final int systolic_section = 2131364117;
    public static final int systolic_source = 2131364118;
    public static final int tab_layout = 2131364121;
    public static final int tooltip_icon = 2131364256;
    public static final int txtPlaceholder = 2131364356;
    public static final int txt_legal = 2131364357;
    public static final int txt_userName = 2131364358;
    /**
     * Weight repeats the eight-suffix height shape exactly, from weight_last_update_date to
     * weight_title.
     */
    public static final int weight_last_update_date = 2131364441;
    public static final int weight_last_update_label = 2131364442;
    public static final int weight_last_update_rl = 2131364443;
    public static final int weight_number = 2131364444;
    public static final int weight_rl = 2131364445;
    public static final int weight_section = 2131364446;
    public static final int weight_source = 2131364447;
    public static final int weight_title = 2131364448;
    public static final int your_number_title = 2131364476;
}
