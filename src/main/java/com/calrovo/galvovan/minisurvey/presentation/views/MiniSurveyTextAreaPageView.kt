/*
 * Builds a mini-survey page of text-area and select answers inside a Compose view, and handles the
 * events that the rendered items send back. User input is kept in two maps: inputAnswers holds
 * typed text and inputError holds inline messages. render() rebuilds the whole item list from the
 * page content plus those maps and then replaces the Compose content. Each state change must be
 * followed by render() for the screen to reflect it. Select and continue actions hand the answers
 * to the view model, and validation errors are turned into localized strings before display.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.AboveMax
import com.calrovo.galvovan.minisurvey.presentation.BelowMin
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.MustBeNumber
import com.calrovo.galvovan.minisurvey.presentation.MustBeWholeNumber
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.ValidationError
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectChoiceItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyTextAreaAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView

/**
 * Receives item callbacks through EventHandler and hands itself to loadMiniSurveyItemsView on
 * every render.
 */
internal class MiniSurveyTextAreaPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: InputPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx: Context by lazy { context }
    private val content: InputPageContent by lazy { initialContent }
    private val cv: ComposeView by lazy { composeView }
    /**
     * Typed text keyed by answer id; render also seeds an empty entry for each text-area answer.
     */
    private val inputAnswers = mutableMapOf<String, String>()
    private val items: MutableList<MiniSurveyItem> = mutableListOf()
    private var errorIndex = 0
    private var selectedAnswerId: String = ""
    private var isTextAreaComponent :Boolean = false
    /**
     * Inline message per answer id, plus the key "error" for the page-level slot that render
     * always appends last.
     */
    private val inputError : MutableMap<String, String> = mutableMapOf()

    /**
     * Character budget for the remaining-count labels: with 12 characters typed, both labels get
     * 988.
     */
    private val maxLimitChar = 1000

    init {
        render()
        selectedAnswerId = ""
    }

    private fun render() {
        if (items.size != 0) {
            items.clear()
        }
        val hasDescription = content.description.isNotNullOrBlank()

        items.add(
            MiniSurveyHeaderItem(
                title = content.title,
                body = content.description,
                null
            )
        )

        // For each answer, the content's validation errors become a set of messages, so repeated
        // messages collapse to one.
        content.answers.forEach { answer ->
            val errorsForAnswer = content
                .validationErrors
                ?.get(answer.id)
                .mapToErrorMessages()
                .toMutableSet()

            when (answer) {
                is MiniSurveyAnswer.TextArea -> {
                    isTextAreaComponent = true
                    // Seeding an empty string means the continue payload still carries this id
                    // when nothing was typed.
                    if(inputAnswers[answer.id] == null) inputAnswers[answer.id] = ""
                    // Holds the current text of the answer, not an id; its length drives the
                    // remaining-count labels.
                    val answerId = inputAnswers[answer.id] ?: ""
                    items.add(
                        MiniSurveyTextAreaAnswerItem(
                            answer = answer,
                            voText = ctx.getString(R.string.textfield_talkback),
                            value = answerId,
                            placeHolder = ctx.getString(R.string.mini_survey_text_area_place_holder),
                            content.chapterName,
                            remainingChar = ctx.resources.getString(R.string.mini_survey_text_remaining_character,(maxLimitChar - answerId.length)),
                            remainingCharVOText = ctx.resources.getString(R.string.mini_survey_text_remaining_character_vo_text,(maxLimitChar - answerId.length)),
                            hasDescription = hasDescription
                        ))
                    // This inline slot is added even with an empty message, so onInputChanged can
                    // find it by answerId.
                    items.add(
                        MiniSurveyErrorItem(
                            answerId = answer.id,
                            message = inputError[answer.id] ?: ""
                        )
                    )
                    // A footer with the call-to-action text, or the default continue string,
                    // follows every text-area answer.
                    items.add(MiniSurveyFooterItem(title = content.ctaText ?: ctx.getString(R.string.continue_)))
                }
                is MiniSurveyAnswer.Select -> {
                    items.add(
                        MiniSurveySelectChoiceItem(
                            answer = answer,
                            btnString = content.ctaText ?: ctx.getString(R.string.continue_),
                            voText = ctx.resources.getString(R.string.button_talkback, answer.primaryText),
                            isButtonVisible = false
                        )
                    )
                }
                else -> Unit
            }
            // Errors from the page content are appended after the type-specific items, whatever
            // the answer type.
            items.addAll(
                errorsForAnswer.map { errorMsg ->
                    MiniSurveyErrorItem(
                        answerId = answer.id,
                        message = errorMsg
                    )
                }
            )
        }

        // survey-level errors
        val surveyLevelError = content.error?.takeIf { it.isNotBlank() }
        // A non-blank survey-level error is shown with a null answerId, so it is not tied to any
        // answer.
        if (surveyLevelError != null) {
            items.add(MiniSurveyErrorItem(answerId = null, message = surveyLevelError))
        }
        // The fixed "error" slot always ends the list, so errorIndex equals items.size - 1, for
        // example 5 when six items were added.
        items.add(MiniSurveyErrorItem(
            answerId = "error",
            message = inputError["error"] ?: ""
        ))
        errorIndex = items.size - 1

        // Replaces the whole Compose content with the rebuilt list rather than patching it.
        cv.setContent {
            loadMiniSurveyItemsView(items,this)
        }
    }


    /**
     * Re-renders first, then submits only the tapped answer's id as a one-element set.
     */
    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        selectedAnswerId = answer.id
        render()
        viewModel.onContinueClick(content, setOf(answer.id))
    }

    override fun onContinueClick() {
        // Submits a copy of all typed answers with the extra flag set to true.
        viewModel.onContinueClick(content, removeEmptyValues(), true)
    }

    // Copies the inputAnswers map
    private fun removeEmptyValues(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        inputAnswers.forEach { (key, value) ->
            result[key] = value
        }
        return result
    }

    /**
     * Stores the value, then re-validates only if an inline error item exists for this answer;
     * otherwise nothing is re-rendered.
     */
    override fun onInputChanged(answer: MiniSurveyAnswer.Input, value: String) {
        inputAnswers[answer.id] = value
        items.forEach { item ->
            if (item is MiniSurveyErrorItem && item.answerId == answer.id) {
                // Validation runs on all current inputs through the view model, and only this
                // answer's errors are kept.
                val errorsForAnswer = viewModel
                    .findValidationErrors(content, inputAnswers)[item.answerId]
                    .mapToErrorMessages()
                    .toMutableSet()
                // Only the first message is shown, and an empty string clears the slot.
                inputError[answer.id] = if (errorsForAnswer.isNotEmpty()) {
                    errorsForAnswer.first()
                } else {
                    ""
                }
                // Any new input clears the page-level message.
                inputError["error"] = ""
                render()
                // render() has just cleared and refilled items, so the loop must stop before
                // iterating over the modified list.
                return
            }
        }
    }

    /**
     * Re-renders on every change, so the remaining-character labels follow the text.
     */
    override fun onTextAreaInputChanged(answer: MiniSurveyAnswer.TextArea, value: String){
        inputAnswers[answer.id] = value
        render()
    }

    /**
     * The keyboard's done action submits exactly as the continue button does.
     */
    override fun onInputActionDone(answer: MiniSurveyAnswer.Input) {
        onContinueClick()
    }

    /**
     * A null set maps to an empty set, so callers need no null check.
     */
    private fun Set<ValidationError>?.mapToErrorMessages(): Set<String> =
        this?.map { errorMessageFor(it) }?.toSet()
            ?: emptySet()

    /**
     * Both range errors share one format string; AboveMax may pass a null min and BelowMin a null
     * max.
     */
    private fun errorMessageFor(error: ValidationError): String =
        when (error) {
            is AboveMax -> ctx.getString(R.string.mini_survey_error_range, error.min?.toInt(), error.max.toInt())
            is BelowMin -> ctx.getString(R.string.mini_survey_error_range, error.min.toInt(), error.max?.toInt())
            is MustBeWholeNumber -> ctx.getString(R.string.mini_survey_error_whole_number)
            is MustBeNumber -> ctx.getString(R.string.mini_survey_error_must_be_number)
        }
}
