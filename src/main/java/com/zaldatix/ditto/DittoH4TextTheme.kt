/*
 * Defines the H4 text theme on the body-with-button base class. It has the same primary,
 * secondary, link, rev, warning, danger and success styles as H3, plus a button style, and all of
 * them are built once from size and lineHeight. The styles differ only by color provider, so the
 * font fields never reach them. Equality, hashing and toString cover the five constructor values
 * and none of the derived styles.
 */
package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DittoH4TextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBodyButtonTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral1
    )
    /**
     * This is not an override, so button is reachable only through a DittoH4TextTheme reference
     * and not through the base type. It uses the brand color and, unlike link and rev, sets no
     * interactive provider.
     */
    val button: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.brand
    )
    override val secondary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral2
    )
    override val link: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.link,
        colorInteractiveProvider = DittoColorProvider.linkInteractive
    )
    /**
     * rev pairs white text with brand as its interactive color, the same brand provider that
     * button uses as its normal color.
     */
    override val rev: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.white,
        colorInteractiveProvider = DittoColorProvider.brand
    )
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
        if (other !is DittoH4TextTheme) return false

        if (font != other.font) return false
        if (typefaceStyle != other.typefaceStyle) return false
        if (!lineHeight.equals(other.lineHeight)) return false
        if (!size.equals(other.size)) return false
        return dittoFontWrapper == other.dittoFontWrapper
    }

    /**
     * The hash uses the same five fields as equals, so equal themes always produce the same hash.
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
        "DittoH4TextTheme(font=$font, typefaceStyle=$typefaceStyle, lineHeight=$lineHeight, size=$size, dittoFontWrapper=$dittoFontWrapper)"
}
