/*
 * Returns the first character as a string, or "?" for an empty string.
 */
package com.telreren.android.chat.utils.extensions

fun String.firstLetter() = if ( length > 0 ) first().toString() else "?"
