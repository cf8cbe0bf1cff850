/*
 * Wraps a Compose Font as a DittoFontWrapper that counts as initialized once it is built.
 * Equality, hashing and the string form all depend only on the wrapped font, so two wrappers of
 * equal fonts match.
 */
package com.zaldatix.ditto.dittocompose.ditto.theme

import androidx.compose.ui.text.font.Font
import com.zaldatix.ditto.DittoFontWrapper

class ComposeFont(
    val font: Font
) : DittoFontWrapper() {
    override val isInitialized: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeFont) return false

        if (font != other.font) return false

        return true
    }

    override fun hashCode(): Int {
        return font.hashCode()
    }

    override fun toString(): String {
        return "ComposeFont(font=$font)"
    }
}
