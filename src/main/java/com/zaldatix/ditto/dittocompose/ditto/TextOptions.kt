package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The options to use when creating a Ditto Text element.
 *
 * @param shape the overall shape of the button (applies to background and animation)
 * @param fontFamily the font family
 * @param fontWeight the weight of the font (thickness unless it's a variable font)
 * @param fontSize the font size
 * @param lineHeight the line height of the text
 * @param letterSpacing the space between letters
 * @param padding the space the button is from other elements, generally
 * @param animateButtonClick if the button should have a click animation
 */
@Immutable
class TextOptions(
    val shape: Shape = RoundedCornerShape(0.dp),
    private val fontFamily: FontFamily,
    private val fontWeight: FontWeight,
    private val fontSize: TextUnit,
    val lineHeight: TextUnit,
    private val letterSpacing: TextUnit,
    val padding: Dp,
    val animateButtonClick: Boolean = true
) {
    /**
     * Private fields still take part here. Two options that differ only in font family, weight,
     * size or letter spacing are unequal, even though callers cannot read those values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextOptions) return false

        if (shape != other.shape) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        // TextUnit equality includes the unit type, so 14.sp and 14.em are unequal even though the
        // number is the same.
        if (fontSize != other.fontSize) return false
        if (lineHeight != other.lineHeight) return false
        if (letterSpacing != other.letterSpacing) return false
        if (padding != other.padding) return false
        if (animateButtonClick != other.animateButtonClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shape.hashCode()
        result = 31 * result + fontFamily.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + padding.hashCode()
        // Booleans fold in as 1 or 0. With the default of true, the last step is 31 * result + 1.
        result = 31 * result + (if (animateButtonClick) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TextOptions(shape=$shape, fontFamily=$fontFamily, fontWeight=$fontWeight, fontSize=$fontSize, lineHeight=$lineHeight, letterSpacing=$letterSpacing, padding=$padding, animateButtonClick=$animateButtonClick)"
    }
}
