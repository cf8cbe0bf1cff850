/*
 * Shows a multiple-choice survey page and keeps the ids of the answers the user has ticked. Every
 * render rebuilds the full item list from content and selectedAnswers and passes it to the Compose
 * view with this object as the event handler. Answer clicks update the selection, apply the
 * exclusion rules and re-render, while the continue click reports to the view model.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyMultiSelectAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

class MultiSelectPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: MultiSelectPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx         : Context by lazy { context }
    private val content     : MultiSelectPageContent by lazy { initialContent }
    private val cv          : ComposeView by lazy { composeView }
    /**
     * Holds answer ids in the order they were picked; onAnswerClick adds an id only when it is
     * absent, so no id appears twice.
     */
    private val selectedAnswers : MutableList<String> = mutableListOf()

    init {
        render()
    }

    private fun render() {
        val dataList = mutableListOf<MiniSurveyItem>()
        dataList.add(
            MiniSurveyHeaderItem(
                title       = content.title,
                body = content.description,
                instructions = ctx.getString(R.string.mini_survey_please_select_one_or_more_answers)
            )
        )

        content.answers.forEach {
            val isSelected = selectedAnswers.contains(it.id)

            dataList.add(
                MiniSurveyMultiSelectAnswerItem(
                    answer  = it,
                    selected          = isSelected,
                    selectedVO = ctx.getString(R.string.selected_checkbox_vo),
                    unSelectedVO = ctx.getString(R.string.unselected_checkbox_vo)
                )
            )
        }

        // This error has no answerId, so it applies to the whole page; a blank message adds no
        // item.
        content.error?.let { error ->
            if (error.isNotBlank()) {
                dataList.add(
                    MiniSurveyErrorItem(
                        answerId = null,
                        message = error
                    )
                )
            }
        }

        dataList.add(
            MiniSurveyFooterItem(
                title = ctx.getString(R.string.continue_)
            )
        )

        // Passing this routes clicks from the rendered items back to onAnswerClick and
        // onContinueClick.
        cv.setContent { loadMiniSurveyItemsView(dataList, this) }
    }

    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        // Example: picking A, whose exclusion list is [B], while B and D are selected and D
        // excludes A, goes [B, D, A], then [D, A], then [A].
        if (!selectedAnswers.contains(answer.id)) {
            selectedAnswers.add(answer.id)

            // deselect the answers that this one excludes
            answer.idsToExcludeIfSelected?.forEach {
                // Removing an id that is not selected does nothing. The next step filters into a
                // separate list before removing, so selectedAnswers is not changed while it is
                // iterated, and ids that are not in content.answers are skipped.
                selectedAnswers.remove(it)
            }

            // deselect the selected answers that exclude this one
            selectedAnswers.mapNotNull { answerWithId(it) }
                .filter { ans ->
                    ans.idsToExcludeIfSelected?.contains(answer.id) == true
                }
                .forEach { ans ->
                    selectedAnswers.remove(ans.id)
                }
        } else {
            // Clicking an already ticked answer only unticks it; the exclusion rules run only when
            // ticking.
            selectedAnswers.remove(answer.id)
        }

        render()
    }

    override fun onContinueClick() {
        // When nothing is ticked, the view model gets the instruction text as the error message
        // and the page does not advance.
        if (selectedAnswers.isEmpty()) {
            viewModel.onNoSelectionError(
                content = content,
                errorMsg = ctx.getString(R.string.mini_survey_please_select_one_or_more_answers)
            )
        } else {
            // toSet passes a separate set, so later clicks on this view do not change what the
            // view model received.
            viewModel.onContinueClick(
                pageContent = content,
                answerIds = selectedAnswers.toSet()
            )
        }
    }

    /**
     * Searches this page's answers in order and returns null for an id that is not on the page.
     */
    private fun answerWithId(id: String): MiniSurveyAnswer.Select? {
        return content.answers.firstOrNull { it.id == id }
    }
}
