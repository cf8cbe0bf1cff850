/*
 * Error-logging contract; message and exception default to null, so either may be omitted.
 */
package com.telreren.android.filemanager.utils

interface Logger {
    fun e(
        tag: String?,
        msg: String? = null,
        exception: Exception? = null,
    )
}
