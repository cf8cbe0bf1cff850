/*
 * Holds the integer resource ID of this package's navigation resource, referenced by field name
 * rather than by raw value.
 */
package com.calrovo.galvovan.donations.navigation;

public final class R$navigation {
    public static final int navigation_donations = 2131820549;
}
