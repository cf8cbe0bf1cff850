/*
 * Defines the H3 text theme on the body-text base class, deriving seven styles from one size and
 * lineHeight: primary, secondary, link, rev, and the feedback styles warning, danger and success.
 * Each style is a new DittoTextStyle built at construction, and the styles differ only in their
 * color providers; link and rev also get an interactive one. The vals never recompute, so a
 * different size or lineHeight needs a new theme instance.
 */
package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DittoH3TextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBodyTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral1
    )
    override val secondary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral2
    )
    override val link: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider =  DittoColorProvider.link,
        colorInteractiveProvider = DittoColorProvider.linkInteractive
    )
    override val rev: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.white,
        colorInteractiveProvider = DittoColorProvider.brand
    )
    /**
     * All three feedback styles use the Dark variants of their feedback color providers.
     */
    override val warning: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.feedbackWarningDark
    )
    override val danger: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.feedbackDangerDark
    )
    override val success: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.feedbackSuccessDark
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoH3TextTheme) return false

        if (font != other.font) return false
        if (typefaceStyle != other.typefaceStyle) return false
        if (!lineHeight.equals(other.lineHeight)) return false
        if (!size.equals(other.size)) return false
        return dittoFontWrapper == other.dittoFontWrapper
    }

    /**
     * Each step multiplies the running hash by 31 and adds the next field in declaration order,
     * and Int overflow wraps silently. typefaceStyle therefore ends up scaled by 31^3 = 29791, so
     * two themes that differ only by a typefaceStyle of 1 versus 2 have hashes 29791 apart (mod
     * 2^32).
     */
    override fun hashCode(): Int {
        var result = font.hashCode()
        result = 31 * result + typefaceStyle
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + dittoFontWrapper.hashCode()
        return result
    }

    override fun toString(): String =
        "DittoH3TextTheme(font=$font, typefaceStyle=$typefaceStyle, lineHeight=$lineHeight, size=$size, dittoFontWrapper=$dittoFontWrapper)"
}
