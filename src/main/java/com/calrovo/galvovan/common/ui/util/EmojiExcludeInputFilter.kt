package com.calrovo.galvovan.common.ui.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji from typed or pasted text: symbols of type OTHER_SYMBOL (pictographs, dingbats),
 * characters outside the basic plane (surrogate pairs) and the joiners and selectors that glue
 * emoji sequences together. Returns null, which keeps the input as is, when nothing was dropped.
 */
class EmojiExcludeInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val kept = StringBuilder(end - start)
        var dropped = false
        var index = start
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            if (isEmoji(codePoint)) {
                dropped = true
            } else {
                kept.appendCodePoint(codePoint)
            }
            index += Character.charCount(codePoint)
        }
        return if (dropped) kept.toString() else null
    }

    private fun isEmoji(codePoint: Int): Boolean =
        Character.isSupplementaryCodePoint(codePoint) ||
            Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() ||
            codePoint == ZERO_WIDTH_JOINER ||
            codePoint in VARIATION_SELECTORS

    private companion object {
        const val ZERO_WIDTH_JOINER = 0x200D
        val VARIATION_SELECTORS = 0xFE00..0xFE0F
    }
}
