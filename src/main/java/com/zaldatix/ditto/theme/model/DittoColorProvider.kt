/*
 * Exposes each theme color as a zero-argument function rather than a stored value. Every lambda
 * looks up Ditto.theme.colors only when invoked, so it returns the color of whatever theme Ditto
 * holds at that moment, not when this object was first loaded. Callers can hand these functions on
 * and evaluate them later.
 */
package com.zaldatix.ditto.theme.model

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme

object DittoColorProvider {

    /**
     * Calling brand() performs the lookup; referring to brand without calling it gives the
     * function, not an Int.
     */
    val brand: () -> Int = { Ditto.theme.colors.brand }

    val brandInteractive: () -> Int = { Ditto.theme.colors.brandInteractive }

    val link: () -> Int = { Ditto.theme.colors.link }

    val linkInteractive: () -> Int = { Ditto.theme.colors.linkInteractive }

    val accent: () -> Int = { Ditto.theme.colors.accent }

    val neutral1: () -> Int = { Ditto.theme.colors.neutral1 }

    val neutral2: () -> Int = { Ditto.theme.colors.neutral2 }

    val neutral3: () -> Int = { Ditto.theme.colors.neutral3 }

    val neutral4: () -> Int = { Ditto.theme.colors.neutral4 }

    val white: () -> Int = { Ditto.theme.colors.white }

    /**
     * Each feedback color has a base, Light and Dark lookup, and each is resolved on its own when
     * called.
     */
    val feedbackInfo: () -> Int = { Ditto.theme.colors.feedbackInfo }

    val feedbackInfoLight: () -> Int = { Ditto.theme.colors.feedbackInfoLight }

    val feedbackInfoDark: () -> Int = { Ditto.theme.colors.feedbackInfoDark }

    val feedbackWarning: () -> Int = { Ditto.theme.colors.feedbackWarning }

    val feedbackWarningLight: () -> Int = { Ditto.theme.colors.feedbackWarningLight }

    val feedbackWarningDark: () -> Int = { Ditto.theme.colors.feedbackWarningDark }

    val feedbackDanger: () -> Int = { Ditto.theme.colors.feedbackDanger }

    val feedbackDangerLight: () -> Int = { Ditto.theme.colors.feedbackDangerLight }

    val feedbackDangerDark: () -> Int = { Ditto.theme.colors.feedbackDangerDark }

    val feedbackSuccess: () -> Int = { Ditto.theme.colors.feedbackSuccess }

    val feedbackSuccessLight: () -> Int = { Ditto.theme.colors.feedbackSuccessLight }

    val feedbackSuccessDark: () -> Int = { Ditto.theme.colors.feedbackSuccessDark }

    /**
     * Like the others, these cache no Int, so two calls can return different values if the theme
     * changes between them.
     */
    val dataViz1: () -> Int = { Ditto.theme.colors.dataViz1 }

    val dataViz2: () -> Int = { Ditto.theme.colors.dataViz2 }

    val dataViz3: () -> Int = { Ditto.theme.colors.dataViz3 }

    val dataViz4: () -> Int = { Ditto.theme.colors.dataViz4 }

    val dataViz5: () -> Int = { Ditto.theme.colors.dataViz5 }
}
