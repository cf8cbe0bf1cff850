/*
 * Builds the text fonts used across the UI from four Effra weights (light, regular, medium and
 * bold), each starting at the regular body size. The named accessors pick a weight and, where
 * needed, resize it with a TDFont helper or a dimension resource. fontFromString maps string keys
 * onto those accessors and falls back to the regular font. Each call constructs a new TDFont, and
 * each one reads ApiInstance.getContext(), so a context must be available whenever a font is
 * requested.
 */
package com.gardafen.members.sdk.utils;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.TDFont;

public final class TDFonts {

    /**
     * Field titles and field bodies both use the plain regular font at body size.
     */
    public static TDFont fieldTitleLabelFont() {
        return regularFont();
    }

    public static TDFont fieldBodyFont() {
        return regularFont();
    }

    public static TDFont fieldHeaderFont() {
        // Same weight as the body font; only the size changes, through the header-size helper.
        return regularFont().withHeaderSize(ApiInstance.getContext());
    }

    public static TDFont roundTextFieldTitleFont() {
        return lightFont();
    }

    public static TDFont callToActionButtonFont() {
        return mediumFont().withSmallBodySize(ApiInstance.getContext());
    }

    public static TDFont errorFont() {
        return mediumFont();
    }

    public static TDFont sliderOptionFont() {
        return regularFont().withSmallBodySize(ApiInstance.getContext());
    }

    public static TDFont tagLabelFont() {
        // Sizes that are specific to one component come from their own dimension resources instead
        // of the shared small, medium or header helpers.
        return mediumFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_tag_size);
    }

    public static TDFont pinButtonFont() {
        return lightFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_pin_button_size);
    }

    public static TDFont listCellTitleFont() {
        return mediumFont().withMediumBodySize(ApiInstance.getContext());
    }

    public static TDFont listCellSubtitleFont() {
        return regularFont().withMediumBodySize(ApiInstance.getContext());
    }

    public static TDFont chatBubbleTimestampFont() {
        return regularFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_chat_bubble_timestamp);
    }

    public static TDFont formCellSubtitleFont() {
        return lightFont();
    }

    public static TDFont messageThreadNameFont() {
        return regularFont();
    }

    public static TDFont messageThreadSubLabelFont() {
        return regularFont().withSmallBodySize(ApiInstance.getContext());
    }

    public static TDFont messageThreadDateFont() {
        return regularFont().withSmallBodySize(ApiInstance.getContext());
    }

    public static TDFont messageHeaderTitleFont() {
        return mediumFont().withMediumBodySize(ApiInstance.getContext());
    }

    public static TDFont messageTitleFont() {
        return regularFont();
    }

    public static TDFont messageSubtitleFont() {
        return regularFont();
    }

    /**
     * Delegates to fieldBodyFont, so changing the field body font also changes message bodies.
     */
    public static TDFont messageBodyFont() {
        return fieldBodyFont();
    }

    public static TDFont initialsFont() {
        return boldFont();
    }

    //DIALOGS START
    private static TDFont dialogTitleFont() {
        // The dialog fonts are private and are reachable only through the dialog_* keys in
        // fontFromString.
        return mediumFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_dialog_title_size);
    }

    private static TDFont dialogTextFont() {
        return regularFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_dialog_text_size);
    }

    private static TDFont dialogButtonFont() {
        // Uses the dialog text size dimension in bold, so buttons match body text in size and
        // differ only in weight.
        return boldFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_dialog_text_size);
    }
    //DIALOGS END

    // These sizes should be the same across all font families
    public static TDFont lightFont() {
        // getDimensionPixelSize rounds the dimension to whole pixels; all four base fonts read the
        // same dimension, so the weights differ only in typeface.
        return new TDFont(ApiInstance.EFFRA_LIGHT, ApiInstance.getContext().getResources().getDimensionPixelSize(R.dimen.tdfont_regular_body_size));
    }

    public static TDFont regularFont() {
        return new TDFont(ApiInstance.EFFRA_REGULAR, ApiInstance.getContext().getResources().getDimensionPixelSize(R.dimen.tdfont_regular_body_size));
    }

    public static TDFont mediumFont() {
        return new TDFont(ApiInstance.EFFRA_MEDIUM, ApiInstance.getContext().getResources().getDimensionPixelSize(R.dimen.tdfont_regular_body_size));
    }

    public static TDFont boldFont() {
        return new TDFont(ApiInstance.EFFRA_BOLD, ApiInstance.getContext().getResources().getDimensionPixelSize(R.dimen.tdfont_regular_body_size));
    }

    /**
     * Not listed in fontFromString, so it can only be obtained by calling it directly; the same
     * holds for roundTextFieldTitleFont.
     */
    public static TDFont datePickerFont() {
        return regularFont().fontWithSize(ApiInstance.getContext(), R.dimen.tdfont_date_picker_text_size);
    }

    public static TDFont fontFromString(String fontName) {
        TDFont font;
        // Keys are matched exactly and case-sensitively; a null name throws NullPointerException,
        // because Java switches on String cannot take null.
        switch (fontName) {
            case "light_font":
                font = lightFont();
                break;
            case "light_font_medium_size":
                font = lightFont().withMediumBodySize(ApiInstance.getContext());
                break;
            case "regular_font":
                font = regularFont();
                break;
            case "regular_font_medium_size":
                font = regularFont().withMediumBodySize(ApiInstance.getContext());
                break;
            case "medium_font":
                font = mediumFont();
                break;
            case "medium_font_medium_size":
                font = mediumFont().withMediumBodySize(ApiInstance.getContext());
                break;
            case "bold_font":
                font = boldFont();
                break;
            case "field_title_label_font":
                font = fieldTitleLabelFont();
                break;
            case "field_body_font":
                font = fieldBodyFont();
                break;
            case "field_body_font_in_bold":
                // Bold variant of the field body font, built by inBold rather than by selecting
                // boldFont, so it keeps the body size.
                font = fieldBodyFont().inBold();
                break;
            case "field_header_font":
                font = fieldHeaderFont();
                break;
            // The key is spelled cell_to_action_button_font and must be sent that way to reach
            // callToActionButtonFont.
            case "cell_to_action_button_font":
                font = callToActionButtonFont();
                break;
            case "error_font":
                font = errorFont();
                break;
            case "slider_option_font":
                font = sliderOptionFont();
                break;
            case "tag_label_font":
                font = tagLabelFont();
                break;
            case "pin_button_font":
                font = pinButtonFont();
                break;
            case "list_cell_title_font":
                font = listCellTitleFont();
                break;
            case "list_cell_subtitle_font":
                font = listCellSubtitleFont();
                break;
            case "form_cell_subtitle_font":
                font = formCellSubtitleFont();
                break;
            case "message_thread_name_font":
                font = messageThreadNameFont();
                break;
            case "message_thread_sublabel_font":
                font = messageThreadSubLabelFont();
                break;
            case "message_thread_date_font":
                font = messageThreadDateFont();
                break;
            case "message_header_title_font":
                font = messageHeaderTitleFont();
                break;
            case "message_title_font":
                font = messageTitleFont();
                break;
            case "message_subtitle_font":
                font = messageSubtitleFont();
                break;
            case "message_body_font":
                font = messageBodyFont();
                break;
            case "initials_font":
                font = initialsFont();
                break;
            case "dialog_title_font":
                font = dialogTitleFont();
                break;
            case "dialog_text_font":
                font = dialogTextFont();
                break;
            case "dialog_button_font":
                font = dialogButtonFont();
                break;
            // Any unknown key, including an empty string, gives the regular body font rather than
            // an error.
            default:
                font = regularFont();
                break;
        }
        return font;
    }

}
