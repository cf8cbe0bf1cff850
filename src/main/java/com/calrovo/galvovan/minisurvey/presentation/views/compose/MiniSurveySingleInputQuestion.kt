/*
 * Lays out one free-text survey question: an icon, and to its right a column holding the answer's
 * optional primary text above a ClearTextField. A remembered TextFieldState, set from the item's
 * value, feeds the field, and the event handler passes through unchanged.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyInputAnswerItem

@Composable
internal fun MiniSurveySingleInputQuestion(
  content: MiniSurveyInputAnswerItem,
  event: EventHandler,
) {
  ConstraintLayout(
    Modifier
      .fillMaxWidth()
      .padding(start = 30.dp, top = 20.dp, end = 30.dp),
  ) {
    // Two references tie the text column's start to the icon's end.
    val (image, text) = createRefs()
    iconImage(
      url = content.answer.icon,
      modifier = Modifier.constrainAs(image) {
      },
    )
    Column(
      modifier = Modifier
        .padding(start = 10.dp)
        .constrainAs(text) {
          top.linkTo(parent.top)
          start.linkTo(image.end)
          end.linkTo(parent.end)
          // The column's width spans the space between the icon's end and the parent's end, less
          // the column's 10 dp start padding.
          width = Dimension.fillToConstraints
        },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      if (content.answer.primaryText.isNotEmpty()) {
        DittoText(
          modifier = Modifier.padding(top = 12.dp, bottom = 10.dp),
          text = content.answer.primaryText,
          style = DittoTextStyle.BODY_PRIMARY,
        )
      } else {
        // With no primary text, this empty Box keeps 17 dp of top space instead of the 22 dp (12 +
        // 10) that the text's padding would add.
        Box(modifier = Modifier.padding(top = 17.dp))
      }

      // The field text is kept in a remembered state holder and refreshed from the item's value
      // on every composition, so the field follows the current answer.
      val state = remember { TextFieldState() }
      // A null value shows as an empty field.
      state.text = content.value ?: ""

      ClearTextField(state, content.answer, event)
    }
  }
}
