/*
 * Describes an H1 text theme as a font, typeface style, line height and size. From these it builds
 * three DittoTextStyle values, primary, link and rev, once at construction. The styles take only
 * size and lineHeight, so font, typefaceStyle and dittoFontWrapper stay on the theme itself.
 * Equality, hashing and toString use just the five constructor values, so two themes built from
 * the same values compare equal even though their style objects are separate instances.
 */
package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DittoH1TextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoBaseTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral1
    )
    override val link: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.link,
        colorInteractiveProvider = DittoColorProvider.linkInteractive
    )
    override val rev: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.white,
        colorInteractiveProvider = DittoColorProvider.brand
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoH1TextTheme) return false

        if (font != other.font) return false
        if (typefaceStyle != other.typefaceStyle) return false
        if (!lineHeight.equals(other.lineHeight)) return false
        if (!size.equals(other.size)) return false
        return dittoFontWrapper == other.dittoFontWrapper
    }

    override fun hashCode(): Int {
        var result = font.hashCode()
        result = 31 * result + typefaceStyle
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + dittoFontWrapper.hashCode()
        return result
    }

    override fun toString(): String =
        "DittoH1TextTheme(font=$font, typefaceStyle=$typefaceStyle, lineHeight=$lineHeight, size=$size, dittoFontWrapper=$dittoFontWrapper)"
}
