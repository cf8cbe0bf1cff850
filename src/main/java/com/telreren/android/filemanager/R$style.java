/*
 * Holds two style resource identifiers as compile-time int constants.
 */
package com.telreren.android.filemanager;

public final class R$style {
    public static final int LibFileManagerTheme = 2132083092;
    public static final int LibFileManagerTheme_Dialog = 2132083094;
}
