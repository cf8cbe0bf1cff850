/*
 * Logs to Android's log at info, warning and error levels. Errors that carry an exception also go
 * to the optional log callback in the injected library configuration.
 */
package com.telreren.android.filemanager.utils

import android.util.Log
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import com.telreren.android.filemanager.di.FileManagerLibKoinComponent
import org.koin.core.component.inject

object FileManagerLogger : Logger, FileManagerLibKoinComponent {
    private val fileManagerLibraryConfiguration: FileManagerLibraryConfiguration by inject()

    fun i(
        tag: String?,
        msg: String,
    ) {
        Log.i(tag, msg)
    }

    fun w(
        tag: String?,
        msg: String,
    ) {
        Log.w(tag, msg)
    }

    override fun e(
        tag: String?,
        msg: String?,
        exception: Exception?,
    ) {
        // Since the message may be null, this falls back to the exception's message, then to a
        // fixed text.
        Log.e(tag, msg ?: exception?.message ?: "No message or exception provided")
        exception?.let {
            fileManagerLibraryConfiguration.log?.invoke(FileManagerLibraryConfiguration.ErrorEvent(it, msg))
        }
    }
}
