/*
 * Defines the micro text theme on the secondary-text base class with four styles, primary,
 * secondary, link and rev. Each is built once at construction from the given size and lineHeight.
 * This class provides no warning, danger, success or button style.
 */
package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DittoMicroTextTheme(
    @Contextual val font: Typeface,
    val typefaceStyle: Int,
    val lineHeight: Float,
    val size: Float,
    @Contextual val dittoFontWrapper: DittoFontWrapper = DittoFontWrapper()
) : AbstractDittoSecondaryTextTheme() {
    override val primary: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.neutral1
    )
    /**
     * secondary differs from primary only in using neutral2 instead of neutral1.
     */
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
    override val rev: DittoTextStyle = DittoTextStyle(
        size = size,
        lineHeight = lineHeight,
        colorProvider = DittoColorProvider.white,
        colorInteractiveProvider = DittoColorProvider.brand
    )

    /**
     * Returns true at once for the same instance, skipping the field comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoMicroTextTheme) return false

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

    /**
     * The string shows only the constructor values and leaves out the derived styles; font and
     * wrapper print through their own toString.
     */
    override fun toString(): String =
        "DittoMicroTextTheme(font=$font, typefaceStyle=$typefaceStyle, lineHeight=$lineHeight, size=$size, dittoFontWrapper=$dittoFontWrapper)"
}
