/*
 * Integer identifiers for the two drawable resources this module references.
 */
package com.calrovo.galvovan.minisurvey.presentation;

public final class R$drawable {
    public static final int ic_cal = 2131231718;
    public static final int ic_indicator_alert = 2131231831;
}
