/*
 * Shows a Likert-scale survey page as Compose content. At construction it turns the page content
 * into a flat list of items, then hands that list to loadMiniSurveyItemsView with this object as
 * the event handler. The list holds a header, then each answer, and after an answer an error row
 * is added only when that answer is the selected one and the page has a non-blank error. A tapped
 * answer goes to the view model's onContinueClick along with the content.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.LikertScalePageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyLikertScaleAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

class MiniSurveyLikertScalePageView(
    private val viewModel: MiniSurveyViewModel,
    initialContent: LikertScalePageContent,
    composeView: ComposeView
) : EventHandler {

    private val content by lazy {
        initialContent
    }

    private val cv by lazy {
        composeView
    }

    init {
        render()
    }

    private fun render() {
        val items = mutableListOf<MiniSurveyItem>()
        items.add(
            MiniSurveyHeaderItem(
                title = content.title,
                body = content.description,
            )
        )
        content.answers.forEach { answer ->
            val answerError = content.error?.takeIf { content.selectedAnswerId == answer.id }
            items.add(
                MiniSurveyLikertScaleAnswerItem(
                    answer = answer,
                    isSelected = content.selectedAnswerId == answer.id,
                )
            )
            answerError?.takeIf { it.isNotBlank() }?.let {
                items.add(
                    MiniSurveyErrorItem(
                        answerId = answer.id,
                        message = it,
                    )
                )
            }
        }
        cv.setContent {
            loadMiniSurveyItemsView(items, this)
        }
    }

    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        // Passes the content captured at construction; this call does not re-render the page.
        viewModel.onContinueClick(content = content, answerId = answer.id)
    }
}
