/*
 * Holds compile-time int constants named for display text such as titles, score headers and
 * descriptions, status words and formats; Java inlines them into the classes that read them. Names
 * shared with other classes, such as bmi_title, carry different values here. The int alone cannot
 * tell which class it came from, so callers must take it from the right one.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$string {
    public static final int back = 2132017352;
    public static final int blood_pressure_title = 2132017373;
    public static final int bmi_title = 2132017378;
    public static final int claim = 2132017555;
    public static final int clinical_record = 2132017563;
    public static final int condition_detail_status_active = 2132017630;
    public static final int conditions_title = 2132017632;
    public static final int diastolic = 2132017768;
    public static final int error = 2132017832;
    public static final int ha_avatar = 2132018051;
    public static final int ha_dismiss_description = 2132018052;
    public static final int ha_factor_tooltip = 2132018054;
    public static final int ha_score_almost_there_desc = 2132018055;
    public static final int ha_score_dismiss = 2132018056;
    public static final int ha_score_doing_great_desc = 2132018057;
    /**
     * The nine ha_score_factor_ constants run alphabetically from alcohol to weight, at
     * consecutive values 2132018058 to 2132018066.
     */
    public static final int ha_score_factor_alcohol = 2132018058;
    public static final int ha_score_factor_biometric = 2132018059;
    public static final int ha_score_factor_diet = 2132018060;
    public static final int ha_score_factor_exercise = 2132018061;
    public static final int ha_score_factor_nicotine = 2132018062;
    public static final int ha_score_factor_sleep = 2132018063;
    public static final int ha_score_factor_state_of_mind = 2132018064;
    public static final int ha_score_factor_stress = 2132018065;
    public static final int ha_score_factor_weight = 2132018066;
    /**
     * The four headers (almost_there, doing_great, get_started, need_work) sit beside four _desc
     * strings (almost_there, doing_great, need_work, no_score). get_started has no _desc of the
     * same name, and no_score has no header of the same name.
     */
    public static final int ha_score_header_almost_there = 2132018067;
    public static final int ha_score_header_doing_great = 2132018068;
    public static final int ha_score_header_get_started = 2132018069;
    public static final int ha_score_header_need_work = 2132018070;
    public static final int ha_score_increase_score = 2132018071;
    public static final int ha_score_learn_more = 2132018072;
    public static final int ha_score_learn_more_desc = 2132018073;
    public static final int ha_score_need_work_desc = 2132018075;
    public static final int ha_score_no_score_desc = 2132018076;
    /**
     * see_less, see_more and show_more are three separate strings with distinct values.
     */
    public static final int ha_score_see_less = 2132018081;
    public static final int ha_score_see_more = 2132018082;
    public static final int ha_score_show_more = 2132018083;
    public static final int ha_score_tooltip = 2132018085;
    public static final int ha_score_tooltip_faq = 2132018086;
    public static final int ha_score_your_health_score = 2132018088;
    public static final int health_assessment = 2132018094;
    public static final int health_profile_screen_title = 2132018095;
    public static final int health_survey = 2132018096;
    /**
     * There are three healthfactor_ status strings: doing_great, doing_ok and needs_work.
     */
    public static final int healthfactor_doing_great = 2132018098;
    public static final int healthfactor_doing_ok = 2132018099;
    public static final int healthfactor_needs_work = 2132018100;
    public static final int healthprofile_error_message_one = 2132018102;
    public static final int healthprofile_error_message_two = 2132018103;
    public static final int height_format = 2132018104;
    public static final int height_vo = 2132018107;
    public static final int in_range = 2132018130;
    public static final int other = 2132018688;
    /**
     * The four rally_age_ messages take consecutive values 2132018871 to 2132018874 in name order,
     * from almost_there to we_can_help.
     */
    public static final int rally_age_almost_there = 2132018871;
    public static final int rally_age_doing_great = 2132018872;
    public static final int rally_age_same_real_age = 2132018873;
    public static final int rally_age_we_can_help = 2132018874;
    public static final int retake_health_assessment = 2132018905;
    public static final int retake_survey = 2132018906;
    public static final int self_reported = 2132018951;
    public static final int source = 2132018976;
    public static final int systolic = 2132019129;
    public static final int take_survey = 2132019134;
    public static final int update_date_format = 2132019390;
    public static final int we_look_at_your_age_weight_habits_message = 2132019456;
    public static final int weight_vo = 2132019461;
    /**
     * The x_ constants keep that prefix as written; x_data_source is a separate value from the
     * plain source string above.
     */
    public static final int x_data_source = 2132019474;
    public static final int x_get_more_details_message = 2132019475;
    public static final int x_header = 2132019476;
    public static final int x_last_updated = 2132019478;
    public static final int x_status = 2132019486;
    public static final int x_value = 2132019489;
    public static final int x_your_status = 2132019492;
    public static final int your_rally_age = 2132019515;
}
