/*
 * Builds the H2 text theme in the same way: primary, link and rev are derived once from size and
 * lineHeight. Only link and rev pass colorInteractiveProvider, so primary gets whatever
 * DittoTextStyle supplies when that argument is omitted.
 */
package com.zaldatix.ditto

import android.graphics.Typeface
import com.zaldatix.ditto.theme.model.DittoColorProvider
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class DittoH2TextTheme(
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

    /**
     * The `is` check also rejects the other theme classes, so an H1 theme with identical values
     * never equals an H2 one; because the class is final, `is` matches only this exact type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoH2TextTheme) return false

        if (font != other.font) return false
        if (typefaceStyle != other.typefaceStyle) return false
        // The floats are compared with equals rather than ==, which treats NaN as equal to NaN and
        // 0.0 as different from -0.0, in step with the Float.hashCode used below.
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
        "DittoH2TextTheme(font=$font, typefaceStyle=$typefaceStyle, lineHeight=$lineHeight, size=$size, dittoFontWrapper=$dittoFontWrapper)"
}
