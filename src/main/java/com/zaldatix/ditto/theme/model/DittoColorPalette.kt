/*
 * Holds one Int value for each of 27 color roles, from brand through dataViz5, as a serializable
 * data class.
 */
package com.zaldatix.ditto.theme.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer keys values by property name, so renaming a field changes the encoded
 * form.
 */
@Serializable
data class DittoColorPalette(
    val brand: Int,
    val brandInteractive: Int,
    val link: Int,
    val linkInteractive: Int,
    val accent: Int,
    val neutral1: Int,
    val neutral2: Int,
    val neutral3: Int,
    val neutral4: Int,
    val white: Int,
    val feedbackInfo: Int,
    val feedbackInfoLight: Int,
    val feedbackInfoDark: Int,
    val feedbackWarning: Int,
    val feedbackWarningLight: Int,
    val feedbackWarningDark: Int,
    val feedbackDanger: Int,
    val feedbackDangerLight: Int,
    val feedbackDangerDark: Int,
    val feedbackSuccess: Int,
    val feedbackSuccessLight: Int,
    val feedbackSuccessDark: Int,
    val dataViz1: Int,
    val dataViz2: Int,
    val dataViz3: Int,
    val dataViz4: Int,
    val dataViz5: Int
) {
    /**
     * The empty companion lets extension functions be declared on DittoColorPalette.Companion.
     */
    companion object
}
