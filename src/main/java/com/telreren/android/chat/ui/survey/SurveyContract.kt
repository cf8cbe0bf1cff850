/*
 * Declares the survey screen's UI state, an optional survey URL to load, and its single exit
 * effect.
 */
package com.telreren.android.chat.ui.survey

import com.calrovo.android.chat.chatexample.ui.base.UiEffect
import com.calrovo.android.chat.chatexample.ui.base.UiState

interface SurveyContract {
    data class State(
        val surveyUrl: String? = null
    ) : UiState

    sealed class Effect : UiEffect {
        object Exit : Effect()
    }
}
