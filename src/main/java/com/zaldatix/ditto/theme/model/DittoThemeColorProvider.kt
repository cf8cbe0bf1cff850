/*
 * Provides selector functions that each read one color from whatever DittoTheme is passed in.
 * Callers choose a selector and apply it to the current theme. Nothing is cached, so each call
 * reads the theme it is given.
 */
package com.zaldatix.ditto.theme.model

import com.zaldatix.ditto.theme.DittoTheme

/**
 * The object holds only immutable lambdas and keeps no theme of its own, so the same selectors
 * keep working when the theme changes.
 */
object DittoThemeColorProvider {

    // Theme color selectors
    val brand: (DittoTheme) -> Int? = { theme -> theme.colors.brand }
    /**
     * Every selector returns Int?, so code that applies one must handle a null color.
     */
    val brandInteractive: (DittoTheme) -> Int? = { theme -> theme.colors.brandInteractive }
    val link: (DittoTheme) -> Int? = { theme -> theme.colors.link }
    val linkInteractive: (DittoTheme) -> Int? = { theme -> theme.colors.linkInteractive }
    val accent: (DittoTheme) -> Int? = { theme -> theme.colors.accent }
    /**
     * The neutral selectors are numbered 1 to 4, and each one reads only its matching field.
     */
    val neutral1: (DittoTheme) -> Int? = { theme -> theme.colors.neutral1 }
    val neutral2: (DittoTheme) -> Int? = { theme -> theme.colors.neutral2 }
    val neutral3: (DittoTheme) -> Int? = { theme -> theme.colors.neutral3 }
    val neutral4: (DittoTheme) -> Int? = { theme -> theme.colors.neutral4 }
    val white: (DittoTheme) -> Int? = { theme -> theme.colors.white }
    /**
     * Each feedback kind has a base, a Light and a Dark selector. Each reads its own field, so no
     * Light or Dark value is derived from the base.
     */
    val feedbackInfo: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackInfo }
    val feedbackInfoLight: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackInfoLight }
    val feedbackInfoDark: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackInfoDark }
    val feedbackWarning: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackWarning }
    val feedbackWarningLight: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackWarningLight }
    val feedbackWarningDark: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackWarningDark }
    val feedbackDanger: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackDanger }
    val feedbackDangerLight: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackDangerLight }
    val feedbackDangerDark: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackDangerDark }
    val feedbackSuccess: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackSuccess }
    val feedbackSuccessLight: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackSuccessLight }
    val feedbackSuccessDark: (DittoTheme) -> Int? = { theme -> theme.colors.feedbackSuccessDark }
    /**
     * The data visualization selectors run from dataViz1 to dataViz5, one selector per field.
     */
    val dataViz1: (DittoTheme) -> Int? = { theme -> theme.colors.dataViz1 }
    val dataViz2: (DittoTheme) -> Int? = { theme -> theme.colors.dataViz2 }
    val dataViz3: (DittoTheme) -> Int? = { theme -> theme.colors.dataViz3 }
    val dataViz4: (DittoTheme) -> Int? = { theme -> theme.colors.dataViz4 }
    val dataViz5: (DittoTheme) -> Int? = { theme -> theme.colors.dataViz5 }
}
