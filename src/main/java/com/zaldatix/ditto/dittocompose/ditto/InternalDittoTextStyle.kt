/*
 * Holds the resolved colors and font settings for Ditto text, with value equality over all nine
 * properties, so that Compose, given the @Immutable promise, can treat two equal instances as
 * unchanged and skip recomposition.
 */
package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The Ditto text style.
 */
@Immutable
class InternalDittoTextStyle(
    val clickedColor: Color,
    val textColorToUse: Color,
    val backgroundColorToUse: Color,
    val highlightColorToUse: Color,
    val fontFamily: FontFamily,
    val lineHeight: Float,
    val fontSize: Float,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
) {
    /**
     * Two styles are equal only when every property matches; the identity check returns early, and
     * the type check rejects null and other classes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalDittoTextStyle) return false

        if (clickedColor != other.clickedColor) return false
        if (textColorToUse != other.textColorToUse) return false
        if (backgroundColorToUse != other.backgroundColorToUse) return false
        if (highlightColorToUse != other.highlightColorToUse) return false
        if (fontFamily != other.fontFamily) return false
        if (lineHeight != other.lineHeight) return false
        if (fontSize != other.fontSize) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false

        return true
    }

    /**
     * Folds in the same nine properties that equals checks, in the same order, multiplying by 31
     * before each addition so that equal styles give equal hashes; for example, hashes 2 then 3
     * give 31*2+3 = 65.
     */
    override fun hashCode(): Int {
        var result = clickedColor.hashCode()
        result = 31 * result + textColorToUse.hashCode()
        result = 31 * result + backgroundColorToUse.hashCode()
        result = 31 * result + highlightColorToUse.hashCode()
        result = 31 * result + fontFamily.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle.hashCode()
        return result
    }

    /**
     * Lists every property by name, in declaration order, for logs and debugging.
     */
    override fun toString(): String {
        return "InternalDittoTextStyle(clickedColor=$clickedColor, textColorToUse=$textColorToUse, backgroundColorToUse=$backgroundColorToUse, highlightColorToUse=$highlightColorToUse, fontFamily=$fontFamily, lineHeight=$lineHeight, fontSize=$fontSize, fontWeight=$fontWeight, fontStyle=$fontStyle)"
    }
}
