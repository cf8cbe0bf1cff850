/*
 * Holds two compile-time int constants, HealthProfileTooltipBottomSheet and MzErrorDialog, which
 * Java inlines into the classes that read them.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$style {
    public static final int HealthProfileTooltipBottomSheet = 2132083039;
    public static final int MzErrorDialog = 2132083158;
}
