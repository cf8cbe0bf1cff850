/*
 * Draws one answer row of a single-choice survey question: an icon at the start, the answer's
 * primary text in the middle and a radio button at the end. A tap on the row and a change of the
 * radio button both pass the same answer to event.onAnswerClick. The radio button starts from
 * content.isSelected, and its later changes are written into a remembered local state.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zaldatix.ditto.dittocompose.ditto.DittoRadioButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveySelectAnswerItem

@Composable
internal fun MiniSurveySelectSingleQuestion(
    content: MiniSurveySelectAnswerItem,
    event: EventHandler
) {
    ConstraintLayout(
        modifier = Modifier
            .clickable {
                // Tapping anywhere in the padded row reports the same answer as the radio button's
                // callback does.
                event.onAnswerClick(answer = content.answer)
            }
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp, bottom = 0.dp)
    ) {

        // These three references let each child be placed relative to the others.
        val (imgIcon, rbSelected, tvTitle) = createRefs()

        // The empty constraint block adds no links, so the icon falls at the parent's top-start
        // corner.
        iconImage(content.answer.icon, Modifier.constrainAs(imgIcon){})

        //Primary Text
        DittoText(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                .constrainAs(tvTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(imgIcon.end)
                    end.linkTo(rbSelected.start)
                    // The text fills the space between the icon's end and the radio's start, so
                    // long text wraps instead of overlapping either one.
                    width = Dimension.fillToConstraints
                },
            text = content.answer.primaryText,
            style = DittoTextStyle.BODY_PRIMARY
        )

        // remember has no key, so this holds its first value even if content.isSelected changes on
        // a later recomposition.
        val isRadioBoxModeled = remember { mutableStateOf(content.isSelected) }

        Box(
            modifier =
            Modifier
                .constrainAs(rbSelected) {
                    top.linkTo(parent.top)
                    // Linking both top and bottom to the parent centres the radio vertically in
                    // the row.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .width(25.dp)
                .height(25.dp).
                scale(0.96f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The new state arrives as the callback's argument.
            DittoRadioButton(
                initialSelectedState = content.isSelected,
                enabled = true,
                onRadioStateChanged = {
                    isRadioBoxModeled.value = it
                    event.onAnswerClick(answer = content.answer)
                }
            )
        }

    }
}
