/*
 * Integer identifiers for the string resources of the mini survey screen, for passing to resource
 * lookups such as getString. Each field is a public static final int with a constant initializer,
 * so Java inlines the number into any class that reads it, and such classes must be rebuilt if a
 * value changes. None of these fields is read by the binding class in this module; it uses only
 * the layout and view identifiers.
 */
package com.calrovo.galvovan.minisurvey.presentation;

/**
 * The class is final and holds only static fields, so it serves just as a namespace for the
 * constants and cannot be extended.
 */
public final class R$string {
    public static final int button_talkback = 2132017389;
    public static final int continue_ = 2132017640;
    public static final int int_exception_null_metadata = 2132018138;
    public static final int int_exception_null_question = 2132018139;
    public static final int mini_survey_answer_submission_error = 2132018537;
    public static final int mini_survey_date_selected_vo = 2132018538;
    public static final int mini_survey_date_vo = 2132018539;
    public static final int mini_survey_enter_x = 2132018540;
    public static final int mini_survey_enter_your_units = 2132018542;
    public static final int mini_survey_error_must_be_date = 2132018543;
    public static final int mini_survey_error_must_be_number = 2132018544;
    public static final int mini_survey_error_page_body = 2132018545;
    public static final int mini_survey_error_page_reload = 2132018546;
    public static final int mini_survey_error_page_title = 2132018547;
    public static final int mini_survey_error_range = 2132018548;
    public static final int mini_survey_error_whole_number = 2132018549;
    public static final int mini_survey_keep_going = 2132018550;
    public static final int mini_survey_ok = 2132018551;
    public static final int mini_survey_please_check_your_answers_and_try_again = 2132018552;
    public static final int mini_survey_please_select_an_answer = 2132018553;
    public static final int mini_survey_please_select_one_or_more_answers = 2132018554;
    public static final int mini_survey_spinner_content_description = 2132018555;
    public static final int mini_survey_text_area_place_holder = 2132018556;
    public static final int mini_survey_text_remaining_character = 2132018557;
    public static final int mini_survey_text_remaining_character_vo_text = 2132018558;
    public static final int mini_survey_title = 2132018559;
    public static final int mini_survey_x_units_entered = 2132018560;
    public static final int selected_checkbox_vo = 2132018950;
    public static final int textfield_talkback = 2132019138;
    public static final int unselected_checkbox_vo = 2132019389;
}
