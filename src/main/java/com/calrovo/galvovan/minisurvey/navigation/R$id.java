/*
 * Integer resource identifier for the mini survey fragment destination.
 */
package com.calrovo.galvovan.minisurvey.navigation;

public final class R$id {
    public static final int mini_survey_fragment = 2131363388;
}
