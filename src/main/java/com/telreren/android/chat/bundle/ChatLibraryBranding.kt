/*
 * Carries two optional color values as Int, both null unless set.
 */
package com.telreren.android.chat.bundle

data class ChatLibraryBranding(
    val primaryColor: Int? = null,
    val primaryActivatedColor: Int? = null
)
