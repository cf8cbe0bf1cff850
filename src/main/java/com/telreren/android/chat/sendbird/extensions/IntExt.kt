/*
 * Turns a packed ARGB Int, such as 0xFF0000FF for opaque blue, into a Compose Color.
 */
package com.telreren.android.chat.sendbird.extensions

import androidx.compose.ui.graphics.Color

internal fun Int.toComposeColor(): Color {
    return Color(this)
}
