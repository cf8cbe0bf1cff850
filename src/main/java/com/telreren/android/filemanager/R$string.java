/*
 * Holds string resource identifiers as public static final int constants. Java inlines these into
 * callers, so renumbering one has no effect on code compiled earlier until that code is rebuilt.
 */
package com.telreren.android.filemanager;

public final class R$string {
    public static final int lfm_accessibility_back_button = 2132018247;
    public static final int lfm_bullet = 2132018248;
    public static final int lfm_max_file_size = 2132018254;
    public static final int lfm_show_settings_camera_message = 2132018255;
    public static final int lfm_show_settings_dialog_negative = 2132018256;
    public static final int lfm_show_settings_dialog_positive = 2132018257;
    public static final int lfm_show_settings_storage_message = 2132018258;
}
