/*
 * Shows a survey as one scrolling list, picking a view for each item by its runtime type. Every
 * question view gets the same EventHandler, so answers and actions from any row go back through
 * that one object. Footer and choice items send their continue action to
 * eventHandler.onContinueClick. Error items draw a row only when their message is not empty. Any
 * item whose type matches no branch throws a RuntimeException while the list is composed.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDatePickerAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDoubleInputAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDropDownAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyErrorItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyInputAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyLikertScaleAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyMultiSelectAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectChoiceItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyTextAreaAnswerItem

/**
 * Rows appear in the same order as itemsList. Callers must only pass item types handled in the
 * when below, or composition fails.
 */
@Composable
internal fun loadMiniSurveyItemsView(
    itemsList: List<MiniSurveyItem>,
    eventHandler: EventHandler
) {
    // LazyColumn composes only the rows that are currently visible, so the when below runs again
    // for an item each time it scrolls back into view.
    LazyColumn {
        // The index is ignored and no key is given, so rows are tracked by position. Inserting or
        // removing items can move remembered row state onto a different item. The when checks
        // types in the order written, so an item matching more than one branch gets the first
        // match.
        itemsIndexed(itemsList) { _, surveyItem ->
                when (surveyItem) {
                    is MiniSurveyFooterItem -> {
                        // The footer click passes no item data. The handler must already know the
                        // current answers to act on continue.
                        MiniSurveyItemFooterView(
                            item = surveyItem,
                            onClick = {
                                eventHandler.onContinueClick()
                            }
                        )
                    }
                    is MiniSurveyHeaderItem -> {
                        // Header items take no event handler, so they cannot report interaction.
                        MiniSurveyItemHeaderView(
                            content = surveyItem
                        )
                    }
                    is MiniSurveySelectAnswerItem -> {
                        //single select view

                        MiniSurveySelectSingleQuestion(
                            content = surveyItem,
                            event = eventHandler
                        )
                    }
                    is MiniSurveySelectChoiceItem -> {
                        // This view gets the handler twice: as eventHandler for answer events, and
                        // as a continue callback that calls the same onContinueClick as the
                        // footer.
                        MiniSurveySelectChoiceQuestion(
                            item = surveyItem,
                            eventHandler = eventHandler,
                            onContinueClick = { eventHandler.onContinueClick() })
                    }
                    is MiniSurveyMultiSelectAnswerItem -> {
                        //multi select view
                        MiniSurveySelectMultiQuestion(
                            content = surveyItem,
                            event = eventHandler
                        )
                    }
                    is MiniSurveyErrorItem -> {
                        // With an empty message the error item still takes a slot in the list but
                        // draws nothing.
                        if (surveyItem.message.isNotEmpty()) {
                            // The message shows in the small bold danger style with an alert icon
                            // at its start.
                            ImageTextView(
                                text = surveyItem.message,
                                textStyle = DittoTextStyle.SMALL_BOLD_DANGER,
                                startDrawable = R.drawable.ic_indicator_alert
                            )
                        }
                    }
                    is MiniSurveyInputAnswerItem -> {
                        //single input field
                        MiniSurveySingleInputQuestion(
                            content = surveyItem,
                            event = eventHandler
                        )
                    }
                    is MiniSurveyTextAreaAnswerItem -> {
                        //multi-line field

                        MiniSurveyMultilineTextfield(
                            item = surveyItem,
                            eventHandler = eventHandler
                        )
                    }
                    is MiniSurveyDatePickerAnswerItem -> {
                        //date picker
                        MiniSurveyDatePicker(item = surveyItem, eventHandler = eventHandler)
                    }
                    is MiniSurveyDoubleInputAnswerItem -> {
                        // Like the other answer views, this one receives the whole item and
                        // reports changes through eventHandler instead of returning a value.
                        MiniSurveyDoubleInputQuestion(content = surveyItem, event = eventHandler)
                    }
                    is MiniSurveyLikertScaleAnswerItem -> {
                        // The Likert scale view is wired the same way as the select and input
                        // views.
                        MiniSurveyLikertScaleAnswerView(content = surveyItem, event = eventHandler)
                    }
                    is MiniSurveyDropDownAnswerItem -> {
                        //drop down
                        MiniSurveyDropDownView(content = surveyItem, event = eventHandler)
                    }
                    else -> throw RuntimeException("Unexpected view type")
                }

        }
    }
}
