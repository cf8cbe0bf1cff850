/*
 * Marks the session as ended by the user, then routes the survey answer to take or skip handling.
 */
package com.telreren.android.chat.ui.chat

internal class SurveyChoiceHandler(private val viewModel: ChatViewModel) : (Boolean) -> Unit {
    override fun invoke(takeSurvey: Boolean) {
        viewModel.chatManager.markSessionUserEnded()
        if (takeSurvey) {
            viewModel.takeSurveyClicked()
        } else {
            viewModel.skipSurveyClicked()
        }
    }
}
