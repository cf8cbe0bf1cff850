/*
 * Renders a survey header as a vertical stack of title, body and optional instructions inside a
 * ConstraintLayout. Each element is linked below the previous one, and the body slot always exists
 * so the instructions keep a stable anchor.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyHeaderItem

@Composable
internal fun MiniSurveyItemHeaderView(content: MiniSurveyHeaderItem) {
    ConstraintLayout {
        val (title, body, instructions) = createRefs()
        // The title has no links, so it sits at the layout's top-start corner. The padding gives
        // 12dp on each side and an 8dp gap below.
        DittoText(
            text = content.title,
            style = DittoTextStyle.H2_PRIMARY,
            modifier = Modifier
                    .constrainAs(title) {}
                    .padding(12.dp, 0.dp, 12.dp, 8.dp)
        )
        if (content.body.isNullOrEmpty()) {
            // Empty placeholder so the instructions still have a body reference to anchor to.
            Box(modifier = Modifier.constrainAs(body) {
                // The placeholder has no size, so with no body the instructions sit directly under
                // the title.
                top.linkTo(title.bottom)
            })
        } else {
            DittoText(
                text = content.body,
                style = DittoTextStyle.BODY_PRIMARY,
                modifier = Modifier
                        .constrainAs(body) {
                            top.linkTo(title.bottom)
                        }
                        .padding(12.dp, 0.dp, 12.dp, 8.dp)
            )
        }
        // The instructions are drawn only when the text is neither null nor empty.
        if (!content.instructions.isNullOrEmpty()) {
            DittoText(
                text = content.instructions,
                style = DittoTextStyle.BODY_PRIMARY,
                modifier = Modifier
                        .constrainAs(instructions) {
                            top.linkTo(body.bottom)
                        }
                        .padding(12.dp, 0.dp, 12.dp, 8.dp)
            )
        }
    }
}
