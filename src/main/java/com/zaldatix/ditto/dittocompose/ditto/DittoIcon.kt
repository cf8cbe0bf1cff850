package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.lookUpColor
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoDesignSystem

/**
 * This composable allows the creation of a solid color icon from any [ImageVector].
 *
 * If [iconTintColor] is null, the color will default to neutral1 for the Rally design system
 * and to white otherwise.
 */
@Composable
fun DittoIcon(
    modifier: Modifier = Modifier,
    iconTintColor: DittoColor? = null,
    imageVector: ImageVector,
    contentDescription: String
) {
    val theme = LocalDittoTheme.current
    // An explicit tint always wins. Otherwise RALLY themes get neutral1 and every other design
    // system gets white.
    val tint = if (iconTintColor != null) {
        lookUpColor(iconTintColor, theme)
    } else if (theme.designSystem == DittoDesignSystem.RALLY) {
        theme.colors.neutral1
    } else {
        theme.colors.white
    }
    // The tint covers the whole vector, so multi-coloured images render in one solid colour.
    Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier, tint = tint)
}
