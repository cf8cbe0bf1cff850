package com.telreren.android.filemanager.bundle

import android.content.res.Resources

/**
 * Set up before the file manager is opened: the theme its screens take over, whether the host is
 * the UHC variant (which uses the RDS animations), the accepted formats and the size limit.
 */
data class FileManagerLibraryConfiguration(
    val theme: Resources.Theme? = null,
    val isUhcConfiguration: Boolean = false,
    /** Largest file, in megabytes, that is handed back; a bigger one gives [FileError.MAX_SIZE_REACHED]. */
    val maxSizeMB: Int = 10,
    /** MIME types the file picker offers. */
    val mimeTypesFilter: List<String> = listOf("image/jpeg", "image/png", "application/pdf"),
    /** Names of the accepted formats, as the hints screen lists them. */
    val mimeTypesNames: List<String> = listOf("JPG", "PNG", "PDF"),
    /** Receives errors logged inside the file manager. */
    val log: ((ErrorEvent) -> Unit)? = null
) {
    val useRDSAnimation: Boolean
        get() = isUhcConfiguration

    /** Why a picked or taken file was not handed back. */
    enum class FileError {
        GENERAL,
        MAX_SIZE_REACHED
    }

    /** Payload of the log callback. */
    data class ErrorEvent(
        val exception: Exception,
        val message: String?
    )
}
