/*
 * Builds and rebuilds a Compose list of mini survey items for one page whose answers are date
 * pickers or select choices, and handles the events that list sends back. Each user action updates
 * the local maps inputAnswers or inputError and then calls render. render clears items, rebuilds
 * the header, answer, error and footer items from content plus those maps, and sets them on the
 * ComposeView. A picked date is kept twice: as a display string per answer and as the single
 * answerDate value that is submitted. Continuing needs answerDate to be non-empty; otherwise an
 * error is stored and shown on the next render.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.common.ext.toEpochMillis
import com.calrovo.galvovan.common.ui.dialog.showDatePicker
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.AboveMax
import com.calrovo.galvovan.minisurvey.presentation.BelowMin
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.MustBeNumber
import com.calrovo.galvovan.minisurvey.presentation.MustBeWholeNumber
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.ValidationError
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDatePickerAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectChoiceItem
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.loadMiniSurveyItemsView
import java.time.LocalDate
import java.util.Locale

/**
 * Passes itself as the EventHandler to the list it renders, so clicks and input from the Compose
 * items call back into this instance.
 */
class MiniSurveyDatePickerPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: InputPageContent,
    composeView: ComposeView,
    ) : EventHandler {
    /**
     * These lazy delegates just return the constructor arguments; render runs from init, so they
     * are first read there.
     */
    private val ctx by lazy { context }
    private val content by lazy { initialContent }
    private val cv by lazy { composeView }
    /**
     * Keyed by answer id. Date picker entries hold "__ /__ /____" until a date is chosen, then
     * month/day/year without zero padding, e.g. "3/7/2024".
     */
    private val inputAnswers = mutableMapOf<String, String>()
    private val items = mutableListOf<MiniSurveyItem>()
    /**
     * Date picker error text is written and read under the errorAnswerId key; onInputChanged
     * writes under answer ids.
     */
    private val inputError = mutableMapOf<String, String>()
    private var selectedAnswerId: String = ""
    private var errorAnswerId: String = "errorAnswerId"

    /**
     * Renders at construction so the ComposeView has content before any event arrives.
     */
    init {
        render()
    }

    private fun render() {
        // render only appends, so without this clear every rerender would duplicate the whole
        // list.
        if (items.size != 0) items.clear()
        items.add(
            MiniSurveyHeaderItem(
                content.title,
                content.description,
                null,
            )
        )

        // For each answer, validation errors already in content become messages appended after
        // that answer's own items; answer types other than DatePicker and Select get only those
        // error items.
        content.answers.forEach { answer ->
            val errors = content.validationErrors?.get(answer.id)
            val errorMessages = mapToErrorMessages(errors).toMutableSet()

            when(answer) {
                is MiniSurveyAnswer.DatePicker -> {
                    // Seeds the placeholder on first render so the check below can tell "no date
                    // yet" from a chosen date.
                    if(inputAnswers[answer.id] == null){
                        inputAnswers[answer.id] = "__ /__ /____"
                    }

                    // Builds the accessibility text: with the placeholder it names the answer's
                    // primary text, otherwise it reads out the chosen date.
                    val dateString = if(inputAnswers[answer.id] == "__ /__ /____"){
                        ctx.resources.getString(R.string.mini_survey_date_vo, answer.primaryText)
                    }else{
                        ctx.resources.getString(R.string.mini_survey_date_selected_vo,inputAnswers[answer.id])
                    }

                    items.add(
                        MiniSurveyDatePickerAnswerItem(
                            answer,
                            dateString,
                            inputAnswers[answer.id] ?: "__ /__ /____",
                            content.chapterName
                        )
                    )
                    // Added even when the message is empty (""), so the error slot is always in
                    // the list and fills on the next render.
                    items.add(
                        MiniSurveyErrorItem(
                            answer.id,
                            inputError[errorAnswerId] ?: ""
                        )
                    )

                    // When ctaText is null, the footer falls back to the continue_ string.
                    items.add(MiniSurveyFooterItem(content.ctaText ?: ctx.getString(R.string.continue_)))
                }
                is MiniSurveyAnswer.Select -> {
                    items.add(
                        MiniSurveySelectChoiceItem(
                            answer,
                            content.ctaText ?: ctx.getString(R.string.continue_),
                            ctx.resources.getString(R.string.button_talkback, answer.primaryText),
                            false)
                    )
                }
                else -> Unit
            }

            // errorMessages is a set, so identical messages appear only once.
            items.addAll(errorMessages.map { MiniSurveyErrorItem(answer.id, it) })
        }

        // Replaces the whole composition with the current items list on every render.
        cv.setContent {
            loadMiniSurveyItemsView(itemsList = items, eventHandler = this)
        }
    }

    /**
     * A select answer submits at once with only that answer's id; the page is rerendered first.
     */
    override fun onAnswerClick(answer: MiniSurveyAnswer.Select) {
        selectedAnswerId = answer.id
        render()
        viewModel.onContinueClick(content, setOf(answer.id))
    }

    /**
     * The dialog opens on today and allows dates from 100 years back to 18 years ahead. The
     * callback month is shifted by one, so a month of 2 is stored as 3.
     */
    override fun selectDate(answer: MiniSurveyAnswer.DatePicker) {
        super.selectDate(answer)
        AlertDialog.Builder(ctx)
            .setTitle(answer.primaryText)
            .setCancelable(true)
            .setOnCancelListener {
            }.showDatePicker(
                currentDate = LocalDate.now().toEpochMillis(),
                minDate = LocalDate.now().minusYears(100).toEpochMillis(),
                maxDate = LocalDate.now().plusYears(18).toEpochMillis()
            ) { year, month, day ->
                this.setDate(year, month+1, day,answer.id)
            }
    }

    private var answerDate = ""

    private fun setDate(year: Int, month: Int, dayOfMonth: Int, answerId: String) {
        // For 2024, 3, 7 this gives "2024-03-07"; Locale.ROOT keeps the digits ASCII. Picking a
        // date also clears the date error before rerendering.
        answerDate = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, dayOfMonth)
        inputAnswers[answerId] = "$month/$dayOfMonth/$year"
        inputError[errorAnswerId] = ""
        render()
    }

    /**
     * An empty answerDate means no date has been picked since this view was created. In that case
     * the error is shown; otherwise it is cleared and the answers go to the view model with false
     * as the third argument.
     */
    override fun onContinueClick() {
        if(answerDate.isEmpty()){
                inputError[errorAnswerId] = ctx.getString(R.string.mini_survey_error_must_be_date)
                render()
        }else{
            inputError[errorAnswerId] = ""
            viewModel.onContinueClick(content,removeEmptyValues(),false)
        }
    }

    /**
     * Every key in inputAnswers gets the same answerDate value. For example, after picking
     * 2024-03-07, each date picker id maps to "2024-03-07".
     */
    private fun removeEmptyValues() : Map<String,String> {
        return mutableMapOf<String, String>().apply { inputAnswers.keys.forEach { this[it] = answerDate } }
    }


    /**
     * any stops at the first error item for this answer. Validation is recomputed over all
     * inputAnswers, and the first message, or "", is stored under the answer id. If no matching
     * error item exists, the value is stored but nothing rerenders.
     */
    override fun onInputChanged(answer: MiniSurveyAnswer.Input, value: String) {
        inputAnswers[answer.id] = value
        items.any { item ->
            when(item){
                is MiniSurveyErrorItem ->{
                    if(item.answerId == answer.id){
                        val errorMessages = mapToErrorMessages(viewModel.findValidationErrors(content, inputAnswers).get(item.answerId)).toMutableSet()
                        inputError[answer.id] = if (errorMessages.isNotEmpty()) {errorMessages.first()} else {""}
                        inputError["error"] =""
                        render()
                        true
                    } else false
                }else -> false
            }
        }
    }

    /**
     * Stores the text and rerenders with no validation.
     */
    override fun onTextAreaInputChanged(answer: MiniSurveyAnswer.TextArea, value: String) {
        inputAnswers[answer.id] = value
        render()
    }

    /**
     * Clicking the 'done' button should trigger the [onContinueClick] action.
     */
    override fun onInputActionDone(answer: MiniSurveyAnswer.Input) {
        onContinueClick()
    }

    /**
     * A null set gives an empty set. Range messages pass min and max as Int; the side that is
     * nullable for that error type may be null.
     */
    private fun mapToErrorMessages(errors: Set<ValidationError>?): Set<String> {
        return errors?.map { error ->
            when (error) {
                is AboveMax -> ctx.getString(R.string.mini_survey_error_range, error.min?.toInt(), error.max.toInt())
                is BelowMin -> ctx.getString(R.string.mini_survey_error_range, error.min.toInt(), error.max?.toInt())
                is MustBeWholeNumber -> ctx.getString(R.string.mini_survey_error_whole_number)
                is MustBeNumber -> ctx.getString(R.string.mini_survey_error_must_be_number)

            }
        }?.toSet() ?: emptySet()
    }
}
