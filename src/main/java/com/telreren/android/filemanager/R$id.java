/*
 * Holds view identifiers as public static final int constants. Java inlines such constants into
 * any code compiled against them, so a changed value only takes effect in callers after they are
 * recompiled.
 */
package com.telreren.android.filemanager;

public final class R$id {
    /**
     * Unlike the other names here, this one is upper camel case, so code must use it exactly as
     * spelled.
     */
    public static final int LoadingFragment = 2131361806;
    public static final int accepted_formats_list_text_view = 2131361840;
    public static final int accepted_formats_title_image_view = 2131361841;
    public static final int accepted_formats_title_text_view = 2131361842;
    public static final int attachments_toolbar = 2131362064;
    public static final int continue_button = 2131362444;
    public static final int device_steady_image_view = 2131362543;
    public static final int device_steady_text_view = 2131362544;
    public static final int document_visible_image_view = 2131362591;
    public static final int document_visible_text_view = 2131362592;
    public static final int hints_title_text_view = 2131363021;
    public static final int main_app_bar = 2131363304;
    public static final int max_size_image_view = 2131363353;
    public static final int max_size_text_view = 2131363354;
    /**
     * Same name as the single view the activity binding's bind looks up.
     */
    public static final int nav_host_fragment = 2131363462;
    public static final int progress_bar = 2131363723;
    public static final int scroll_view = 2131363883;
    public static final int title_toolbar_text_view = 2131364179;
    public static final int well_lit_image_view = 2131364449;
    public static final int well_lit_text_view = 2131364450;
}
