/*
 * Integer view identifiers for the mini survey layout; FragmentMiniSurveyBinding.bind passes all
 * six to ViewBindings.findChildViewById.
 */
package com.calrovo.galvovan.minisurvey.presentation;

public final class R$id {
    public static final int mini_compose_view = 2131363386;
    public static final int mini_survey_container = 2131363387;
    public static final int mini_survey_progress_bar = 2131363390;
    public static final int mini_survey_toolbar = 2131363391;
    /**
     * The two tooltip identifiers are the last lookups in bind, so they fail only after the four
     * earlier views were found.
     */
    public static final int tooltip_section = 2131364257;
    public static final int tooltip_text = 2131364258;
}
