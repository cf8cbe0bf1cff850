/*
 * Draws one answer row of a multi-select survey question, with the answer's icon at the start, its
 * primary text in the middle and a checkbox at the end. Tapping the row or the checkbox reports
 * the same answer through event.onAnswerClick. The checkbox shows content.selected, so a new
 * checked state appears only once the caller recomposes with updated content.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyMultiSelectAnswerItem

@Composable
internal fun MiniSurveySelectMultiQuestion(content: MiniSurveyMultiSelectAnswerItem, event: EventHandler) {
    ConstraintLayout(
        modifier = Modifier
            .clickable { event.onAnswerClick(content.answer) }
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp)
    ) {
        val (image, checkBox, text) = createRefs()

        // The empty constrainAs block gives the icon no links, so ConstraintLayout places it at
        // the parent's top-start corner.
        iconImage(
            content.answer.icon,
            modifier = Modifier.constrainAs(image) {}
        )

        DittoText(
            text = content.answer.primaryText,
            style = DittoTextStyle.BODY_PRIMARY,
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .constrainAs(text) {
                    top.linkTo(parent.top)
                    start.linkTo(image.end)
                    end.linkTo(checkBox.start)
                    // fillToConstraints makes the text exactly as wide as the gap between the icon
                    // and the checkbox, so long text wraps instead of running under the checkbox.
                    width = Dimension.fillToConstraints
                }
        )

        // Plain local, not remembered: the checked state comes from content on each composition
        var isSelected = content.selected

        Box(
            Modifier
                .constrainAs(checkBox) {
                    // Linking both top and bottom to the parent centres the 25dp box vertically in
                    // the row.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .width(25.dp)
                .height(25.dp)
                .scale(0.96f),

            contentAlignment = Alignment.TopStart
        ) {
            // Tapping the checkbox sends the same answer as tapping the row.
            Checkbox(checked = isSelected, onCheckedChange = {
                isSelected = it
                event.onAnswerClick(content.answer)
            },
                enabled = true,
                colors = CheckboxDefaults.colors(
                    checkedColor = LocalDittoTheme.current.colors.brand
                ))
        }
    }
}
