/*
 * Paints a composable's background with a semantic DittoColor, resolved against the theme that
 * LocalDittoTheme provides where it is called, so the color follows the theme in scope.
 */
package com.zaldatix.ditto.dittocompose.ditto.extensions

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.lookUpColor
import com.zaldatix.ditto.theme.model.DittoColor

@Composable
fun Modifier.dittoBackground(
    color: DittoColor,
): Modifier {
    return this.background(
        lookUpColor(
            color,
            LocalDittoTheme.current
        )
    )
}
