/*
 * Builds a content URI for a file through the FileProvider registered under the app's package name
 * plus a fixed suffix, with the given name shown to receiving apps.
 */
package com.telreren.android.chat.utils.extensions

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

fun File.getProviderUri( context: Context, displayName: String ) : Uri {
    return FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}.lib-chat-file-provider",
        this,
        displayName
    )
}
