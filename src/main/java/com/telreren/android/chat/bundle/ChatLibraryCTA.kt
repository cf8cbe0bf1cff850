/*
 * Carries two optional strings, intent and adviserType, each null by default.
 */
package com.telreren.android.chat.bundle

data class ChatLibraryCTA(
    val intent: String? = null,
    val adviserType: String? = null)
