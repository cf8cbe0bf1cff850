/*
 * Enumerates the three chat states: ACTIVE, DISCONNECTED and FROZEN.
 */
package com.telreren.android.chat.managers

enum class ChatState {
    ACTIVE,
    DISCONNECTED,
    FROZEN
}
