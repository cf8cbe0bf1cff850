/*
 * Holds three layout identifiers; each binding class inflates the one that matches its own name.
 */
package com.telreren.android.filemanager;

public final class R$layout {
    public static final int lfm_activity_file_manager = 2131558700;
    public static final int lfm_fragment_hints = 2131558701;
    public static final int lfm_fragment_loading = 2131558702;
}
