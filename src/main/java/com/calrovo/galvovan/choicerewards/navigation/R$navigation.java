/*
 * Key of the choicerewards navigation resource, kept as a compile-time int constant.
 */
package com.calrovo.galvovan.choicerewards.navigation;

public final class R$navigation {
    public static final int navigation_choicerewards = 2131820547;
}
