/*
 * Draws one date answer of a mini survey page as a padded column: the answer's primary text above
 * a tappable box that shows item.value next to the ic_cal drawable. The box's semantics are
 * replaced by item.voText. A tap passes item.answer to eventHandler.selectDate, and nothing here
 * changes the shown date itself.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDatePickerAnswerItem

/**
 * A date answer: the answer's label and a box showing the chosen date; tapping the box asks the
 * handler to open the date picker (selectDate).
 */
@Composable
internal fun MiniSurveyDatePicker(
    item: MiniSurveyDatePickerAnswerItem,
    eventHandler: EventHandler
) {
    // Same side and top padding as the free-text answer's column, so date and text answers line up
    // on a page.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp)
    ) {
        DittoText(
            modifier = Modifier.padding(bottom = 10.dp),
            text = item.answer.primaryText,
            style = DittoTextStyle.BODY_PRIMARY
        )
        // The box shows item.value as given, so the text before any date is chosen comes from the
        // item, not from this composable.
        ImageRightTextView(
            text = item.value,
            drawable = R.drawable.ic_cal,
            modifier = Modifier
                .clearAndSetSemantics { contentDescription = item.voText }
                .clickable { eventHandler.selectDate(item.answer) },
        )
    }
}
