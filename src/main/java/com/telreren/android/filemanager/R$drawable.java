/*
 * Holds one drawable resource identifier as a compile-time int constant.
 */
package com.telreren.android.filemanager;

public final class R$drawable {
    public static final int lfm_ic_baseline_arrow_back_24 = 2131232010;
}
