/*
 * Integer identifiers, each assigned once in the static initializer, that navigation code can
 * refer to by name instead of by number.
 */
package com.calrovo.galvovan.healthprofile.navigation;

public final class R$id {
    public static final int healthfactordetail_fragment;
    public static final int mini_survey_fragment_hp;
    public static final int toHealthFactorDetail;
    public static final int to_miniSurvey;

    static {
        healthfactordetail_fragment = 2131363005;
        mini_survey_fragment_hp = 2131363389;
        to_miniSurvey = 2131364209;
        toHealthFactorDetail = 2131364182;
    }
}
