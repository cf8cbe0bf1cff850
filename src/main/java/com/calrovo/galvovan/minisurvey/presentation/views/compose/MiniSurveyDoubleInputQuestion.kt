/*
 * Lays out a question with two input fields side by side: an icon from the first answer at the
 * start, an optional label beside it, and two ClearTextField boxes in a row beneath the label. Two
 * vertical guidelines split the row so the first field ends before the second begins. Each field
 * keeps its own remembered TextFieldState, which is refilled from the content's value on every
 * recomposition, and both fields share one event handler.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDoubleInputAnswerItem

@Composable
internal fun MiniSurveyDoubleInputQuestion(
    content: MiniSurveyDoubleInputAnswerItem,
    event: EventHandler
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, end = 30.dp, top = 20.dp)
    ) {
        // answerTxt is always bound, either to the label or to the spacer below, so the fields'
        // top links never point at an unplaced reference.
        val (image, answerTxt, answerField1, answerField2) = createRefs()

        // Only answer1's icon is drawn, and with an empty constraint block it sits at the layout's
        // top-start.
        iconImage(
            content.answer1.icon,
            modifier = Modifier.constrainAs(image) {}
        )

        // The 0.57 and 0.62 fractions leave a gap between the fields; on a 300dp-wide content
        // area, field one ends at 171dp and field two starts at 186dp.
        val endConstrain = createGuidelineFromStart(.57F)
        val endConstrain2 = createGuidelineFromStart(.62F)

        val modifier = Modifier
            .constrainAs(answerTxt) {
                top.linkTo(parent.top)
                start.linkTo(image.end)
                width = Dimension.fillToConstraints
            }

        // An empty primary text swaps the label for a blank spacer with a larger top padding.
        if (content.answer1.primaryText.isNotEmpty()) {
            DittoText(
                text = content.answer1.primaryText,
                style = DittoTextStyle.BODY_PRIMARY,
                modifier = modifier
                    .padding(start = 5.dp, top = 12.dp, bottom = 10.dp)
            )
        } else {
            // This spacer is constrained as answerTxt, so both fields link to answerTxt.bottom
            // with a composable bound to that reference.
            Box(modifier = modifier.padding(start = 5.dp, top = 17.dp))
        }

            Box(
                modifier = Modifier
                    .padding(start = 10.dp, top = 5.dp)
                    .constrainAs(answerField1) {
                        // Both fields link to the same bottom edge, which keeps them level on one
                        // row.
                        top.linkTo(answerTxt.bottom)
                        start.linkTo(image.end)
                        end.linkTo(endConstrain)
                        width = Dimension.fillToConstraints
                    },
                contentAlignment = Alignment.TopStart
            ) {
                val clearTextState = remember { TextFieldState() }
                // This assignment runs on each recomposition, so the shown text follows
                // content.value1, and a null value shows as empty.
                clearTextState.text = content.value1.orEmpty()
                ClearTextField(clearTextState, content.answer1, event)
            }

            Box(
                modifier = Modifier
                    .padding(start = 10.dp, top = 5.dp)
                    .constrainAs(answerField2) {
                        top.linkTo(answerTxt.bottom)
                        start.linkTo(endConstrain2)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Same pattern as the first field, but fed from value2 and answer2.
                val clearTextState = remember { TextFieldState() }
                clearTextState.text = content.value2.orEmpty()
                ClearTextField(clearTextState, content.answer2, event)
            }

    }

}
