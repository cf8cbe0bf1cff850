/*
 * Looks up a file's MIME type from its name extension through Android's MimeTypeMap.
 */
package com.telreren.android.chat.sendbird.utils

import android.webkit.MimeTypeMap
import java.io.File

internal fun File.getMimeType(default: String = MimeFileType.UNKNOWN.value): String  {
    val extension: String = this.extension
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: default
}
