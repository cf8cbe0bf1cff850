package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle

/**
 * A row with a drawable at the start and the text after it (the counterpart of
 * ImageRightTextView), used for the error lines under a page's answers.
 */
@Composable
fun ImageTextView(
    text: String,
    textStyle: DittoTextStyle,
    @DrawableRes startDrawable: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 10.dp, end = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DittoImage(
            painter = painterResource(startDrawable),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp),
        )
        DittoText(text = text, style = textStyle)
    }
}
