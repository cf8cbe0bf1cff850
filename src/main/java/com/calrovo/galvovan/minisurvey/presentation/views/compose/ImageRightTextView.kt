/*
 * Builds a full-width row with a 1 dp gray border around a text label and a drawable resource.
 * SpaceBetween pushes the text to the start and the image to the end, and both are centered
 * vertically. The caller's modifier comes first, and the width and border are added after it.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle

/**
 * Bordered row with text at the start and a drawable at the end
 */
@Composable
fun ImageRightTextView(
    text: String,
    @DrawableRes drawable: Int,
    modifier: Modifier,
    textStyle: DittoTextStyle = DittoTextStyle.BODY_PRIMARY,
) {
    // The border is applied after fillMaxWidth, so it runs around the whole row rather than only
    // around its content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(BorderStroke(1.dp, Color.Gray)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Text semantics are cleared so it is not read by accessibility services
        DittoText(
            text = text, style = textStyle,
            modifier = Modifier
                .clearAndSetSemantics { }
                .padding(start = 5.dp, end = 10.dp),
        )

        // painterResource loads the drawable during composition; @DrawableRes marks that the id
        // must name a drawable resource.
        val painter = painterResource(drawable)
        // The image takes 10 dp padding on every side, which adds to the text's 10 dp end padding,
        // so the text and image are always at least 20 dp apart.
        DittoImage(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.padding(10.dp),
        )
    }
}
