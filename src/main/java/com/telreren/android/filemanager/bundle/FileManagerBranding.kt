package com.telreren.android.filemanager.bundle

/**
 * Colours the file manager's buttons, progress bar and dialogs take; null keeps the theme's.
 */
data class FileManagerBranding(
    val primaryColor: Int? = null,
    val primaryActivatedColor: Int? = null
)
