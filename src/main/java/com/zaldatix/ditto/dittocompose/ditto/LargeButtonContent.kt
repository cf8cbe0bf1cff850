package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTextStyle.H4_PRIMARY

@Composable
private fun RowScope.LargeButtonContent(
    iconStart: DittoButtonIcon?,
    textColor: State<Color>,
    enabled: Boolean,
    backgroundColor: State<Color>,
    buttonTextStyle: DittoTextStyle?,
    textOptions: TextOptions,
    buttonText: String,
    iconEnd: DittoButtonIcon?
) {
    // Icons take the label's colour so both match.
    iconStart?.ParseButtonIcon(textColor.value)
    // Enabled text draws on the button's background colour. Disabled text gets a transparent
    // background, so what lies behind shows through.
    if (enabled) {
        // H4_PRIMARY is used when no style is given.
        DittoText(
            text = buttonText,
            textStyle = buttonTextStyle ?: H4_PRIMARY,
            color = textColor.value,
            backgroundColor = backgroundColor.value,
            lineHeight = textOptions.lineHeight.value,
            textAlign = TextAlign.Center
        )
    } else {
        DittoText(
            text = buttonText,
            textStyle = buttonTextStyle ?: H4_PRIMARY,
            color = textColor.value,
            backgroundColor = Color.Transparent,
            lineHeight = textOptions.lineHeight.value,
            textAlign = TextAlign.Center,
        )
    }
    iconEnd?.ParseButtonIcon(textColor.value)
}
