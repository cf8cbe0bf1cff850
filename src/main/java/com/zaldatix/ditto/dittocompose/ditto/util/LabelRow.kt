/*
 * Lays out a text label and caller-supplied content side by side in one vertically centred row,
 * with textOnStart choosing whether the label comes before or after the content. Both branches
 * build the same row modifier. They differ only in child order and in whether the label is
 * weighted, and tapping the label calls onAction.
 */
package com.zaldatix.ditto.dittocompose.ditto.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor

@Composable
fun LabelRow(
    modifier: Modifier = Modifier,
    // Label
    label: String,
    labelStyle: DittoTextStyle? = null,
    labelColor: DittoColor? = null,
    textOnStart: Boolean = true,
    // Gap between the label and the content
    textPadding: Dp = 0.dp,

    onAction: () -> Unit,

    content: @Composable RowScope.() -> Unit
) {
    if (textOnStart) {
        // The caller's modifier is chained after the fixed IntrinsicSize.Max width and wrap
        // modifiers, so its constraints apply on top of them.
        Row(
            modifier = Modifier
                .padding(0.dp)
                .width(IntrinsicSize.Max)
                .wrapContentHeight()
                .wrapContentSize(Alignment.Center)
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (labelColor != null) {
                // With the label first, weight(1f) gives it whatever width the content leaves,
                // which pushes the content to the row's end. A null labelStyle falls back to
                // BODY_PRIMARY.
                DittoText(modifier = Modifier.weight(1f), text = label, style = labelStyle ?: DittoTextStyle.BODY_PRIMARY, textColor = labelColor, onClick = { onAction() })
            } else {
                // A null labelColor omits textColor altogether, leaving DittoText's own default in
                // effect.
                DittoText(modifier = Modifier.weight(1f), text = label, style = labelStyle ?: DittoTextStyle.BODY_PRIMARY, onClick = { onAction() })
            }
            // Only a positive gap adds a Spacer; zero or negative textPadding adds nothing.
            if (textPadding > 0.dp) Spacer(modifier = Modifier.width(textPadding))
            content()
        }
    } else {
        Row(
            modifier = Modifier
                .padding(0.dp)
                .width(IntrinsicSize.Max)
                .wrapContentHeight()
                .wrapContentSize(Alignment.Center)
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the label last it has no weight, so it keeps its natural width after the
            // content.
            content()
            if (textPadding > 0.dp) Spacer(modifier = Modifier.width(textPadding))
            if (labelColor != null) {
                // onAction is wired only to the label's click, not to content.
                DittoText(text = label, style = labelStyle ?: DittoTextStyle.BODY_PRIMARY, textColor = labelColor, onClick = { onAction() })
            } else {
                DittoText(text = label, style = labelStyle ?: DittoTextStyle.BODY_PRIMARY, onClick = { onAction() })
            }
        }
    }
}
