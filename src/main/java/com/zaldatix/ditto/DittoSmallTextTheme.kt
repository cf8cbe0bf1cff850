/*
 * Derives the small-text color variants from the constructor's size and line height, one
 * DittoTextStyle per role it overrides from AbstractDittoBodyTextTheme. Font, typefaceStyle and
 * dittoFontWrapper are stored but not used by these styles. Because the styles are body
 * properties, data-class equality and copy() consider only the constructor values, and copy()
 * recomputes every style.
 */
package com.zaldatix.ditto

import android.graphics.Typeface

import com.zaldatix.ditto.theme.model.DittoColorProvider

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Ditto small text theme.
 *
 * @param font The font.
 * @param typefaceStyle The typeface style.
 * @param lineHeight The line height.
 * @param size The size.
 */
@Serializable
public data class DittoSmallTextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBodyTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral1)
    override val secondary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral2)
    override val link: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.link, DittoColorProvider.linkInteractive)
    /**
     * rev reports white as color and brand as colorInteractive.
     */
    override val rev: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.white, DittoColorProvider.brand)
    override val warning: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackWarningDark)
    override val danger: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackDangerDark)
    override val success: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackSuccessDark)
}
