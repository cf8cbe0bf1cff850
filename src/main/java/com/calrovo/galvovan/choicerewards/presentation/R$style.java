/*
 * The ChoiceFtueBottomSheet style key, held as a compile-time int constant.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$style {
    public static final int ChoiceFtueBottomSheet = 2132082988;
}
