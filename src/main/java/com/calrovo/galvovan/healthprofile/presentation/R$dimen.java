/*
 * Holds one compile-time int constant, healthprofile_arc_width, which Java inlines into any class
 * that reads it.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$dimen {
    public static final int healthprofile_arc_width = 2131165493;
}
