package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTextStyle.SMALL_BOLD_PRIMARY

@Composable
private fun SmallButtonContent(
    textOptions: TextOptions,
    iconStart: DittoButtonIcon?,
    textColor: State<Color>,
    buttonTextStyle: DittoTextStyle?,
    buttonText: String,
    iconEnd: DittoButtonIcon?
) {
    // Width wraps the content: icons plus text plus the horizontal padding from textOptions.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = textOptions.padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons share the text colour so they match the label.
        iconStart?.ParseButtonIcon(textColor.value)
        // Background is always transparent here, whatever the enabled state. SMALL_BOLD_PRIMARY is
        // used when no style is given.
        DittoText(
            text = buttonText,
            textStyle = buttonTextStyle ?: SMALL_BOLD_PRIMARY,
            color = textColor.value,
            backgroundColor = Color.Transparent,
            textAlign = TextAlign.Center,
        )
        iconEnd?.ParseButtonIcon(textColor.value)
    }
}
