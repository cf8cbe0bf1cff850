/*
 * Shows a single-choice survey page where one tap both marks an answer and submits it. Each render
 * rebuilds the header and answer items, places any error item right after the answer named in
 * errorByAnswerId, and passes the list to Compose with this object as the event handler.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

class SingleSelectPageView(
    private val viewModel: MiniSurveyViewModel,
    initContent: SingleSelectPageContent,
    composeView: ComposeView
) : EventHandler {

    private val content: SingleSelectPageContent by lazy { initContent }
    private val cv          : ComposeView by lazy { composeView }

    /**
     * Holds the chosen id. The first render runs while it is still null, so no answer starts out
     * selected.
     */
    private var selectedAnswerId : String? = null

    init {
        render()
        selectedAnswerId = ""
    }

    private fun render () {
        val dataList = mutableListOf<MiniSurveyItem>()
        dataList.add(
            MiniSurveyHeaderItem(
                content.title,
                content.description
            )
        )

        content.answers.forEach { answer ->
            val errorText : String? = if (content.errorByAnswerId?.first == answer.id) {
                content.errorByAnswerId?.second
            } else null

            dataList.add(
                MiniSurveySelectAnswerItem(
                    answer = answer,
                    isSelected = selectedAnswerId == answer.id
                )
            )

            // Blank messages add no error item.
            errorText?.let {
                if (it.isNotBlank()) {
                     dataList.add(
                         MiniSurveyErrorItem(
                             answerId = answer.id,
                             message = it
                         )
                     )
                }
            }
        }

        cv.setContent { loadMiniSurveyItemsView(dataList, this) }
    }

    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        selectedAnswerId = answer.id
        render()

        // No footer item is built on this page, so every tap goes straight to the view model with
        // the tapped id.
        viewModel.onContinueClick(content, answer.id)
    }
}
