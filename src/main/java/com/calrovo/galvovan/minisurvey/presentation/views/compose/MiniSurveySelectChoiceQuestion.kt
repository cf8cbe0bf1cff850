/*
 * Shows one select-choice survey answer. The answer goes to the single-select row, and that row's
 * selected state comes from the same isButtonVisible flag that controls the continue button. Row
 * events go to eventHandler, and the button reports only through onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectChoiceItem

/**
 * A select answer drawn as a single-select row, followed by its own continue button while
 * isButtonVisible holds; voText is what accessibility services read for the row.
 */
@Composable
internal fun MiniSurveySelectChoiceQuestion(
    item: MiniSurveySelectChoiceItem,
    eventHandler: EventHandler,
    onContinueClick: () -> Unit
) {
    // The description is set on the Column, which is the parent node of both the row and the
    // button.
    Column(modifier = Modifier.semantics { contentDescription = item.voText }) {
        // A new MiniSurveySelectAnswerItem is built on each composition, and isSelected copies
        // isButtonVisible. So the row appears selected exactly when the continue button is shown.
        MiniSurveySelectSingleQuestion(
            content = com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectAnswerItem(
                answer = item.answer,
                isSelected = item.isButtonVisible
            ),
            event = eventHandler
        )
        // When the flag is false, nothing is drawn below the row and the Column holds the row
        // alone.
        if (item.isButtonVisible) {
            DittoButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                buttonStyle = DittoButtonStyle.Options.PRIMARY,
                buttonText = item.btnString,
                onClick = onContinueClick
            )
        }
    }
}
