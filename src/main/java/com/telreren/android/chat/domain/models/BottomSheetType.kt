/*
 * Describes the two bottom sheets the chat can show, each holding string resource ids for its
 * title and buttons.
 */
package com.telreren.android.chat.domain.models

import androidx.annotation.StringRes
import com.telreren.android.chat.R
import com.telreren.android.chat.ui.compose.DownloadingState

sealed class BottomSheetType {
    /**
     * All fields have defaults, so SurveyBottomSheet() needs no arguments; the message id is
     * private, so code outside the class cannot read it.
     */
    data class SurveyBottomSheet(
        @StringRes val bottomSheetTitle: Int = R.string.lc_survey_title,
        @StringRes private val bottomSheetMessage: Int = R.string.lc_survey_message,
        @StringRes val primaryButtonTitle: Int = R.string.lc_survey_primary_button_title,
        @StringRes val secondaryButtonTitle: Int = R.string.lc_survey_secondary_button_title
    ) : BottomSheetType()

    /**
     * downloadingState has no default and must always be passed.
     */
    data class OptionsBottomSheet(
        @StringRes val bottomSheetTitle: Int = R.string.lc_chat_options_title,
        @StringRes val primaryButtonTitle: Int = R.string.lc_yes_end_chat,
        @StringRes val secondaryButtonTitle: Int = R.string.lc_no_back_to_chat,
        val downloadingState: DownloadingState
    ) : BottomSheetType()
}
