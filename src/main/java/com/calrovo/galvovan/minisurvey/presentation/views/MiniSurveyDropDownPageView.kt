/*
 * Builds the dropdown survey page as a list of survey items and hands that list to a ComposeView,
 * drawing it again whenever the user picks an answer. The chosen answer's id and text are the only
 * changing state. render combines them with the page content to emit, in order, a header,
 * per-answer errors, the dropdown, a page-level error and a footer. The view acts as the
 * EventHandler for those items. Answer clicks update the state and redraw. The continue click
 * either reports that nothing is selected or passes the selected id to the view model.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.DropDownPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDropDownAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

internal class MiniSurveyDropDownPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: DropDownPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx: Context by lazy { context }
    private val content: DropDownPageContent by lazy { initialContent }
    private val cv: ComposeView by lazy { composeView }

    /**
     * An empty id means nothing is selected yet, and onContinueClick uses this to choose between
     * the error path and the continue path.
     */
    private var selectedAnswerId = ""
    private var selectedAnswerText = ""

    init {
        render()
    }

    private fun render() {
        val items = mutableListOf<MiniSurveyItem>()

        items.add(
            MiniSurveyHeaderItem(
                title = content.title,
                body = content.description
            )
        )

        // Render errors of individual answers
        for (answer in content.answers) {
            // Only the answer whose id matches the pair's first value gets the message. For
            // example, with the pair ("b", "Too short") and answers a, b and c, one error item for
            // b is added after the header and before the dropdown.
            val error = if (content.errorByAnswerId?.first == answer.id) {
                content.errorByAnswerId?.second
            } else {
                null
            }
            // Blank messages are dropped, so an error pair with a whitespace-only message adds
            // nothing.
            error?.takeIf { errorMessage -> errorMessage.isNotBlank() }?.let {
                items.add(MiniSurveyErrorItem(answer.id, it))
            }
        }

        // Before any selection the dropdown shows the default text, or an empty string if there is
        // none. After a click it shows the chosen answer's primary text.
        val answerText = selectedAnswerText.ifEmpty {
            content.defaultDropdownText.orEmpty()
        }

        // The accessibility description embeds the same text the dropdown displays, so both stay
        // in step after each redraw.
        val contentDescription = ctx.getString(R.string.mini_survey_spinner_content_description, answerText)

        items.add(
            MiniSurveyDropDownAnswerItem(
                answer = content.answers,
                defaultDropdownText = answerText,
                defaultDropdownContentDesc = contentDescription,
                image = content.image
            )
        )

        // Render error
        val error = content.error
        // A page-level error goes below the dropdown with no answer id, and only when it has
        // non-whitespace content.
        val nonBlankError = error.takeUnless { it.isNullOrBlank() }
        nonBlankError?.let {
            items.add(MiniSurveyErrorItem(null, it))
        }

        // Falls back to the bundled continue string when the content supplies no button label.
        val ctaText = content.ctaText ?: ctx.getString(R.string.continue_)
        items.add(MiniSurveyFooterItem(title = ctaText))

        // Passing this view as the handler routes item clicks back to onAnswerClick and
        // onContinueClick.
        cv.setContent { loadMiniSurveyItemsView(items, this) }
    }

    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        selectedAnswerId = answer.id
        selectedAnswerText = answer.primaryText
        // Redrawing here refreshes the dropdown text and its content description with the new
        // choice.
        render()
    }

    override fun onContinueClick() {
        // Both paths pass the content this view was built with, since the view never replaces it.
        if (selectedAnswerId.isEmpty()) {
            viewModel.onNoSelectionError(
                content,
                ctx.getString(R.string.mini_survey_please_select_an_answer)
            )
        } else {
            viewModel.onContinueClick(content, selectedAnswerId)
        }
    }
}
