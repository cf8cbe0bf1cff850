/*
 * Builds a flat list of survey rows for one input page and hands it to a ComposeView. The rows are
 * a header, answer rows, per-answer error rows, a page error row and a footer, and the whole list
 * is rebuilt on every change. Typed text lives in inputAnswers and live messages in inputError,
 * and both persist across renders. The EventHandler callbacks from the composed view update those
 * maps, ask the view model to validate or submit, and call render again.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.AboveMax
import com.calrovo.galvovan.minisurvey.presentation.BelowMin
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.MustBeNumber
import com.calrovo.galvovan.minisurvey.presentation.MustBeWholeNumber
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.ValidationError
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDoubleInputAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyInputAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

/**
 * Controller class for rendering an [InputPageContent].
 */
internal class MiniSurveyInputPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: InputPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx: Context by lazy { context }
    private val content: InputPageContent by lazy { initialContent }
    private val cv : ComposeView by lazy { composeView }

    /**
     * Keyed by answer id. It holds typed values and seeded defaults, so render writes a default
     * only while an id has no value yet, and user edits are never overwritten.
     */
    private val inputAnswers: MutableMap<String, String> = mutableMapOf()
    private val items = mutableListOf<MiniSurveyItem>()

    /**
     * Keyed by answer id, plus the "error" key for the page-level message set when submission is
     * refused.
     */
    private val inputError: MutableMap<String, String> = mutableMapOf()
    /**
     * Position of the "error" row within items, recorded at the end of each render.
     */
    private var errorIndex = 0
    private var selectedAnswerId: String? = null;

    init {
        // Rendering here means the view shows content as soon as construction finishes.
        render()

        selectedAnswerId = ""
    }

    private fun render() {
        // items is cleared and refilled from scratch, so every row reflects the current maps and
        // selection.
        if (items.size != 0) {
            items.clear()
        }
        items.add(MiniSurveyHeaderItem(content.title, content.description, null))

        var answerIndex = 0
        // The index advances by one for a single answer and by two when two answers are merged
        // into one double row.
        while (answerIndex < content.answers.size) {
            val answer = content.answers[answerIndex]
            // A set, so a message repeated by the paired answer appears once.
            val answerValidationErrors = mapToErrorMessages(content.validationErrors?.get(answer.id)).toMutableSet()

            // Pairing needs a following answer, so the last answer always takes the single path.
            if (answerIndex < (content.answers.size - 1)) {
                if (answer is MiniSurveyAnswer.Input && content.answers[answerIndex+1] is MiniSurveyAnswer.Input) {
                    val nextAnswer = content.answers[answerIndex + 1] as MiniSurveyAnswer.Input

                    // Two consecutive inputs merge when the page is flagged double or they are
                    // heightFeet then heightInch. For example, answers [heightFeet, heightInch,
                    // weight] yield one double row, then one single row for weight.
                    if ((content.isDouble == true) || (answer.id == "heightFeet" && content.answers[answerIndex + 1].id == "heightInch")) {
                        answer.defaultValue?.let {
                            if (!inputAnswers.containsKey(answer.id)) {
                                inputAnswers[answer.id] = it
                            }
                        }
                        nextAnswer.defaultValue?.let {
                            if (!inputAnswers.containsKey(nextAnswer.id)) {
                                inputAnswers[nextAnswer.id] = it
                            }
                        }
                        // The second answer's messages join this set and are all emitted under the
                        // first answer's id.
                        answerValidationErrors.addAll(
                            mapToErrorMessages(content.validationErrors?.get(nextAnswer.id))
                        )
                        items.add(
                            MiniSurveyDoubleInputAnswerItem(
                                answer1 = answer,
                                answer2 = nextAnswer,
                                value1 = inputAnswers[answer.id],
                                value2 = inputAnswers[nextAnswer.id],
                                chapterName = content.chapterName
                            )
                        )

                        // Each half gets its own live error row, so the onInputChanged lookup
                        // finds either id.
                        items.add(
                            MiniSurveyErrorItem(
                                answerId = answer.id,
                                message = inputError[answer.id] ?: ""
                            )
                        )

                        items.add(
                            MiniSurveyErrorItem(
                                answerId = nextAnswer.id,
                                message = inputError[nextAnswer.id] ?: ""
                            )
                        )

                        // Both answers are consumed, and continue skips the shared error block at
                        // the loop's end, which this branch has already emitted.
                        answerIndex = answerIndex + 2

                        answerValidationErrors.map { validationError ->
                            MiniSurveyErrorItem(
                                answerId = answer.id,
                                message = validationError
                            )
                        }.also(items::addAll)
                        continue
                    }
                }
            }

            if (answer is MiniSurveyAnswer.Input) {
                answer.defaultValue?.let {
                    if (!inputAnswers.containsKey(answer.id)) {
                        inputAnswers[answer.id] = it
                    }
                }

                items.add(MiniSurveyInputAnswerItem(answer = answer, value = inputAnswers[answer.id], chapterName = content.chapterName))

                items.add(
                    MiniSurveyErrorItem(
                        answerId = answer.id,
                        message = inputError[answer.id] ?: ""
                    )
                )
                answerIndex++
            } else if (answer is MiniSurveyAnswer.Select){

                // Only the answer whose id equals selectedAnswerId shows as selected. A null or
                // empty selection matches none.
                val isSelected = when(selectedAnswerId == answer.id) {
                    true -> true
                    false -> false
                }

                items.add(MiniSurveySelectAnswerItem(answer = answer, isSelected = isSelected))
                answerIndex++
            }

            // Runs for single inputs and selects alike. An answer of neither type adds no row, and
            // the index does not advance.
            answerValidationErrors.map { validationError ->
                MiniSurveyErrorItem(
                    answerId = answer.id,
                    message = validationError
                )
            }.also(items::addAll)
        }

        // The content's page error is shown only when non-blank. Its null answerId keeps it out of
        // the onInputChanged lookup.
        content.error?.let { inputPageError ->
            inputPageError.takeIf { it.isNotBlank() }?.let {
                items.add(
                    MiniSurveyErrorItem(
                        answerId = null,
                        message = it
                    )
                )
            }
        }

        // This row is always present, even when empty, so a refused continue only needs to fill
        // inputError and re-render.
        items.add(
            MiniSurveyErrorItem(
                answerId = "error",
                message = inputError["error"] ?: ""
            )
        )

        // Because the footer is added just after, errorIndex is always the second-to-last
        // position.
        errorIndex = items.size - 1

        val text = ctx.getString(R.string.continue_)
        items.add(MiniSurveyFooterItem(text))

        // Replaces the composition with the new list and passes this class as the event handler.
        cv.setContent {
            loadMiniSurveyItemsView(items, this)
        }
    }

    /**
     * Re-renders to show the selection, then submits only this answer's id. Typed input values are
     * not sent on this path.
     */
    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        this.selectedAnswerId = answer.id

        render()
        viewModel.onContinueClick(content, setOf(answer.id))
    }

    override fun onContinueClick() {
        // Blank values are dropped, so fields the user cleared or never filled are not submitted.
        if (viewModel.canSubmitAnswers(content, removeEmptyValues())) {
            viewModel.onContinueClick(content, removeEmptyValues())
        } else {
            // When the view model refuses, its message goes under "error" and a re-render shows it
            // in the page error row.
            inputError["error"] = viewModel.getErrorMsg()
            render()
        }
    }

    /**
     * For example, {a="5", b=" "} becomes {a="5"}.
     */
    private fun removeEmptyValues() = inputAnswers.filterValues { it.isNotBlank() }.map {
        it.key to it.value
    }.toMap()

    override fun onInputChanged(answer: MiniSurveyAnswer.Input, value: String) {
        inputAnswers[answer.id] = value

        // Return early if we aren't rendering answer.id
        items.find { it is MiniSurveyErrorItem && it.answerId == answer.id } ?: return

        // Validation runs against every stored value, but only the first message for this answer
        // is kept.
        val currentValidationErrors = viewModel.findValidationErrors(content, inputAnswers)[answer.id]
            .let(::mapToErrorMessages)
            .toMutableSet()

        inputError[answer.id] = if (currentValidationErrors.isNotEmpty()) currentValidationErrors.first() else ""
        // Clears the page-level message as soon as the user edits any rendered input.
        inputError["error"] = ""
        render()
    }

    override fun onInputActionDone(answer: MiniSurveyAnswer.Input) {
        // The first half of a double row does not match here. If nothing matches, the index is -1,
        // so any input row counts as following.
        val answerIndex = items.indexOfFirst {
            (it is MiniSurveyInputAnswerItem && it.answer == answer)
                    || (it is MiniSurveyDoubleInputAnswerItem && it.answer2 == answer)
        }

        // Returning here ends the method without submitting.
        items.forEachIndexed { i, model ->
            if (i > answerIndex && (model is MiniSurveyInputAnswerItem || model is MiniSurveyDoubleInputAnswerItem)) {
                // There is a following Input to advance to
                return
            }
        }

        // Else we are on the last item. Assume a click from continue button.
        onContinueClick()
    }

    /**
     * AboveMax and BelowMin share one range string. Their nullable bound is passed through as
     * null, and both bounds are truncated by toInt, so 4.9 shows as 4.
     */
    private fun mapToErrorMessages(errors: Set<ValidationError>?) = errors?.map{ error ->
        when (error) {
            is AboveMax -> ctx.getString(R.string.mini_survey_error_range, error.min?.toInt(), error.max.toInt())
            is BelowMin -> ctx.getString(R.string.mini_survey_error_range, error.min.toInt(), error.max?.toInt())
            is MustBeWholeNumber -> ctx.getString(R.string.mini_survey_error_whole_number)
            is MustBeNumber -> ctx.getString(R.string.mini_survey_error_must_be_number)
        }
    }?.toSet() ?: emptySet()

}
