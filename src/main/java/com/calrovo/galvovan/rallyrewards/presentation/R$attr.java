/*
 * Holds one attribute id as a constant variable, so 2130968762 is fixed into each class that reads
 * it when that class is compiled.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$attr {
    public static final int calendarThemeMz = 2130968762;
}
