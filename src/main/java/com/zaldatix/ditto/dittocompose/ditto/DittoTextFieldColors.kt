/*
 * Holds optional colors for a text field's text, its border in each state and its cursor, with
 * hand-written equality, hashing and string form. equals compares each field by reference
 * identity. Two instances therefore match only when every field points to the very same DittoColor
 * object, or both are null.
 */
package com.zaldatix.ditto.dittocompose.ditto

import com.zaldatix.ditto.theme.model.DittoColor

class DittoTextFieldColors(
    val textColor: DittoColor? = null,
    val unfocusedBorderColor: DittoColor? = null,
    val focusedBorderColor: DittoColor? = null,
    val errorBorderColor: DittoColor? = null,
    val disabledBorderColor: DittoColor? = null,
    val cursorColor: DittoColor? = null,
    private val errorCursorColor: DittoColor? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoTextFieldColors) return false

        if (textColor !== other.textColor) return false
        if (unfocusedBorderColor !== other.unfocusedBorderColor) return false
        if (focusedBorderColor !== other.focusedBorderColor) return false
        if (errorBorderColor !== other.errorBorderColor) return false
        if (disabledBorderColor !== other.disabledBorderColor) return false
        if (cursorColor !== other.cursorColor) return false
        if (errorCursorColor !== other.errorCursorColor) return false

        return true
    }

    /**
     * Folds the field hashes in declaration order, multiplying by 31 at each step, with a null
     * field adding 0; for example, all fields null gives 0.
     */
    override fun hashCode(): Int {
        var result = textColor?.hashCode() ?: 0
        result = 31 * result + (unfocusedBorderColor?.hashCode() ?: 0)
        result = 31 * result + (focusedBorderColor?.hashCode() ?: 0)
        result = 31 * result + (errorBorderColor?.hashCode() ?: 0)
        result = 31 * result + (disabledBorderColor?.hashCode() ?: 0)
        result = 31 * result + (cursorColor?.hashCode() ?: 0)
        result = 31 * result + (errorCursorColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DittoTextFieldColors(textColor=$textColor, unfocusedBorderColor=$unfocusedBorderColor, focusedBorderColor=$focusedBorderColor, errorBorderColor=$errorBorderColor, disabledBorderColor=$disabledBorderColor, cursorColor=$cursorColor, errorCursorColor=$errorCursorColor)"
    }
}
