package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Shared TextField styling.
 */
@Suppress("LongParameterList")
@Immutable
private class TextFieldStyling(
    val shapeState: MutableState<Shape>,
    val focusState: MutableState<Boolean>,
    val enabled: Boolean,
    val isError: Boolean,
    val textStyle: TextStyle,
    val styleColors: TextFieldColors,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val borderColorToUse: Color,
    val backgroundColorToUse: Color,
    val highlightColor: Color
) {
    /**
     * Any field added to the constructor must also be added here, in hashCode and in toString.
     * Otherwise equal stylings may produce different hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldStyling) return false

        // This compares the MutableState holders themselves, not their .value. Equality therefore
        // follows the holder's own definition rather than the current shape or focus.
        if (shapeState != other.shapeState) return false
        if (focusState != other.focusState) return false
        if (enabled != other.enabled) return false
        if (isError != other.isError) return false
        if (textStyle != other.textStyle) return false
        if (styleColors != other.styleColors) return false
        if (horizontalPadding != other.horizontalPadding) return false
        if (verticalPadding != other.verticalPadding) return false
        if (borderColorToUse != other.borderColorToUse) return false
        if (backgroundColorToUse != other.backgroundColorToUse) return false
        if (highlightColor != other.highlightColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Like equals, this hashes the state holders rather than their .value, which keeps hash
        // and equality in step.
        var result = shapeState.hashCode()
        result = 31 * result + focusState.hashCode()
        // Booleans fold in as 1 or 0. For example, enabled with no error gives 31 * r + 1, then 31
        // * that + 0.
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (if (isError) 1 else 0)
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + styleColors.hashCode()
        result = 31 * result + horizontalPadding.hashCode()
        result = 31 * result + verticalPadding.hashCode()
        result = 31 * result + borderColorToUse.hashCode()
        result = 31 * result + backgroundColorToUse.hashCode()
        result = 31 * result + highlightColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextFieldStyling(shapeState=$shapeState, focusState=$focusState, enabled=$enabled, isError=$isError, textStyle=$textStyle, styleColors=$styleColors, horizontalPadding=$horizontalPadding, verticalPadding=$verticalPadding, borderColorToUse=$borderColorToUse, backgroundColorToUse=$backgroundColorToUse, highlightColor=$highlightColor)"
    }
}
