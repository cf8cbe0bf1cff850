package com.evdedex.infra.utils

/**
 * Whether the character at index may border a linkified URL: outside the text, whitespace or
 * punctuation that cannot be part of an address.
 */
fun CharSequence.urlHasCorrectCharAtIndex(index: Int): Boolean {
    if (index < 0 || index >= length) return true
    val c = this[index]
    return c.isWhitespace() || c in "()[]<>\"'.,;:!?"
}

/**
 * Whether the character at index may border a linkified phone number: outside the text, or
 * anything but a letter, digit or the characters that continue a number.
 */
fun CharSequence.phoneHasCorrectCharAtIndex(index: Int): Boolean {
    if (index < 0 || index >= length) return true
    val c = this[index]
    return !(c.isLetterOrDigit() || c in "+-/_@")
}
