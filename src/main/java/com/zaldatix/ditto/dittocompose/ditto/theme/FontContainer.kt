/*
 * Holds one resolved text style: font family, size, line height, weight and style. The internal
 * constructor limits creation to this module. equals and hashCode cover all five fields, so
 * palettes holding equal styles compare equal.
 */
package com.zaldatix.ditto.dittocompose.ditto.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

class FontContainer internal constructor(
    val font: FontFamily,
    val size: Float,
    val lineHeight: Float,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontContainer) return false

        if (font != other.font) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f. This
        // matches Float.hashCode below, so equal containers always hash equally.
        if (size.compareTo(other.size) != 0) return false
        if (lineHeight.compareTo(other.lineHeight) != 0) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = font.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontContainer(font=$font, size=$size, lineHeight=$lineHeight, fontWeight=$fontWeight, fontStyle=$fontStyle)"
    }
}
