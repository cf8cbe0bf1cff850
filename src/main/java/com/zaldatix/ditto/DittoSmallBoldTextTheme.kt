/*
 * Builds a set of text styles that share one size and line height and differ only by color source;
 * all are derived once when the theme is constructed. Each style gets a color supplier rather than
 * a fixed value, so DittoTextStyle reads the current color from DittoColorProvider on every
 * access.
 */
package com.zaldatix.ditto

import android.graphics.Typeface

import com.zaldatix.ditto.theme.model.DittoColorProvider

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Ditto small bold text theme.
 *
 * @param font The font.
 * @param typefaceStyle The typeface style.
 * @param lineHeight The line height.
 * @param size The size.
 */
@Serializable
public data class DittoSmallBoldTextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBodyButtonTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral1)
    /**
     * Not an override of the base class; with no interactive supplier, button.colorInteractive
     * falls back to brand, the same as color.
     */
    val button: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.brand)
    override val secondary: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.neutral2)
    /**
     * The second supplier makes colorInteractive return linkInteractive while color stays link.
     */
    override val link: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.link, DittoColorProvider.linkInteractive)
    override val rev: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.white, DittoColorProvider.brand)
    override val warning: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackWarningDark)
    override val danger: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackDangerDark)
    override val success: DittoTextStyle = DittoTextStyle(size, lineHeight, DittoColorProvider.feedbackSuccessDark)
}
