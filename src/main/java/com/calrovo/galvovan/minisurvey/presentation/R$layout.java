/*
 * Holds the layout resource identifier that FragmentMiniSurveyBinding.inflate hands to
 * LayoutInflater.
 */
package com.calrovo.galvovan.minisurvey.presentation;

public final class R$layout {
    public static final int fragment_mini_survey = 2131558532;
}
