/*
 * Holds the concrete Compose colors of a Ditto theme and maps each semantic DittoColor token to
 * one of them. Callers pass a token and a theme, and lookUpColor reads the matching slot from that
 * theme's colors. The returned Color then goes into drawing calls such as dittoBackground. Because
 * the palette is passed in each time, the same token yields different colors under different
 * themes.
 */
package com.zaldatix.ditto.dittocompose.ditto.theme

import androidx.compose.ui.graphics.Color
import com.zaldatix.ditto.theme.model.DittoColor

/**
 * Holds one Color per token slot. As a data class, two palettes with equal colors compare equal,
 * and copy() can build a variant by replacing single slots.
 */
data class DittoComposeColorPalette(
    val brand: Color,
    val brandInteractive: Color,
    val link: Color,
    val linkInteractive: Color,
    val accent: Color,
    val neutral1: Color,
    val neutral2: Color,
    val neutral3: Color,
    val neutral4: Color,
    val white: Color,
    val feedbackInfo: Color,
    val feedbackInfoLight: Color,
    val feedbackInfoDark: Color,
    val feedbackWarning: Color,
    val feedbackWarningLight: Color,
    val feedbackWarningDark: Color,
    val feedbackDanger: Color,
    val feedbackDangerLight: Color,
    val feedbackDangerDark: Color,
    val feedbackSuccess: Color,
    val feedbackSuccessLight: Color,
    val feedbackSuccessDark: Color,
    val dataViz1: Color,
    val dataViz2: Color,
    val dataViz3: Color,
    val dataViz4: Color,
    val dataViz5: Color
)

/**
 * Resolves a token through a one-to-one when over the theme's colors. For example,
 * FEEDBACK_DANGER_LIGHT returns colors.feedbackDangerLight. Any DittoColor value not matched by a
 * branch falls to the else branch and returns white instead of failing. So a token added without a
 * branch here would be painted white without any error.
 */
fun lookUpColor(color: DittoColor, dittoComposeTheme: DittoComposeTheme): Color {
    return when (color) {
        DittoColor.BRAND -> {
            dittoComposeTheme.colors.brand
        }
        DittoColor.BRAND_INTERACTIVE -> {
            dittoComposeTheme.colors.brandInteractive
        }
        DittoColor.LINK -> {
            dittoComposeTheme.colors.link
        }
        DittoColor.LINK_INTERACTIVE -> {
            dittoComposeTheme.colors.linkInteractive
        }
        DittoColor.ACCENT -> {
            dittoComposeTheme.colors.accent
        }
        DittoColor.NEUTRAL1 -> {
            dittoComposeTheme.colors.neutral1
        }
        DittoColor.NEUTRAL2 -> {
            dittoComposeTheme.colors.neutral2
        }
        DittoColor.NEUTRAL3 -> {
            dittoComposeTheme.colors.neutral3
        }
        DittoColor.NEUTRAL4 -> {
            dittoComposeTheme.colors.neutral4
        }
        // WHITE reads the same slot as the fallback, so a white result alone does not show whether
        // the token was matched.
        DittoColor.WHITE -> {
            dittoComposeTheme.colors.white
        }
        DittoColor.FEEDBACK_INFO -> {
            dittoComposeTheme.colors.feedbackInfo
        }
        DittoColor.FEEDBACK_INFO_LIGHT -> {
            dittoComposeTheme.colors.feedbackInfoLight
        }
        DittoColor.FEEDBACK_INFO_DARK -> {
            dittoComposeTheme.colors.feedbackInfoDark
        }
        DittoColor.FEEDBACK_WARNING -> {
            dittoComposeTheme.colors.feedbackWarning
        }
        DittoColor.FEEDBACK_WARNING_LIGHT -> {
            dittoComposeTheme.colors.feedbackWarningLight
        }
        DittoColor.FEEDBACK_WARNING_DARK -> {
            dittoComposeTheme.colors.feedbackWarningDark
        }
        DittoColor.FEEDBACK_DANGER -> {
            dittoComposeTheme.colors.feedbackDanger
        }
        DittoColor.FEEDBACK_DANGER_LIGHT -> {
            dittoComposeTheme.colors.feedbackDangerLight
        }
        DittoColor.FEEDBACK_DANGER_DARK -> {
            dittoComposeTheme.colors.feedbackDangerDark
        }
        DittoColor.FEEDBACK_SUCCESS -> {
            dittoComposeTheme.colors.feedbackSuccess
        }
        DittoColor.FEEDBACK_SUCCESS_LIGHT -> {
            dittoComposeTheme.colors.feedbackSuccessLight
        }
        DittoColor.FEEDBACK_SUCCESS_DARK -> {
            dittoComposeTheme.colors.feedbackSuccessDark
        }
        DittoColor.DATA_VIZ_1 -> {
            dittoComposeTheme.colors.dataViz1
        }
        DittoColor.DATA_VIZ_2 -> {
            dittoComposeTheme.colors.dataViz2
        }
        DittoColor.DATA_VIZ_3 -> {
            dittoComposeTheme.colors.dataViz3
        }
        DittoColor.DATA_VIZ_4 -> {
            dittoComposeTheme.colors.dataViz4
        }
        DittoColor.DATA_VIZ_5 -> {
            dittoComposeTheme.colors.dataViz5
        }
        else -> dittoComposeTheme.colors.white
    }
}
