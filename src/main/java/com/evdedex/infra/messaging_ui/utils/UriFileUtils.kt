/*
 * Copies the content behind a Uri into a temp_images folder in the app cache directory inside
 * DataBaseExecutor.execute, then passes the new file's Uri to a callback. The file name comes from
 * the provider's display name for content Uris, or from the last path segment otherwise. If any
 * step throws, the partly written file is deleted and the callback is not called.
 */
package com.evdedex.infra.messaging_ui.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toUri
import com.evdedex.infra.database.DataBaseExecutor
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun Context.getCachedImagesFolder(): File = File(cacheDir, "temp_images").apply {
    // The folder is created on first use, so later files have a parent directory.
    if (!exists()) {
        mkdirs()
    }
}

fun Context.saveToFile(uri: Uri, block: (Uri) -> Unit) {
    DataBaseExecutor.execute {
        var file: File? = null
        try {
            file = createFileInCacheDir(this, uri)
            // The !! makes a null stream throw, which the catch below turns into cleanup.
            contentResolver.openInputStream(uri)!!.safeCopyTo(file)
            // block runs only after the copy has finished and both streams are closed.
            block(file.toUri())
        } catch (e: Exception) {
            if (file != null && file.exists()) {
                file.delete()
            }
        }
    }
}

private fun createFileInCacheDir(context: Context, uri: Uri): File {
    val fileName = checkNotNull(getFileName(context, uri)) { "Can't get file name" }
    // Only the last path segment is used so the file stays inside the cache folder
    return File(context.getCachedImagesFolder(), File(fileName).name).apply {
        // An existing file with the same name is reused, and FileOutputStream overwrites its
        // contents.
        if (!exists()) {
            createNewFile()
        }
    }
}

private fun getFileName(context: Context, uri: Uri): String? = when (uri.scheme) {
    "content" -> getContentFileName(context, uri)
    else -> uri.path?.let { File(it).name }
}

private fun getContentFileName(context: Context, uri: Uri): String? = context.contentResolver.query(uri, null, null, null, null)?.use {
    // An empty cursor yields null, which makes createFileInCacheDir throw through checkNotNull.
    if (it.moveToFirst()) {
        it.getStringValueOfColumn(OpenableColumns.DISPLAY_NAME)
    } else {
        null
    }
}

private fun Cursor.getStringValueOfColumn(columnName: String): String = getString(getColumnIndexOrThrow(columnName))

private fun InputStream.safeCopyTo(file: File) = use { input ->
    FileOutputStream(file).use { output ->
        input.copyTo(output)
    }
}

/**
 * Re-parses the Uri's string form into a new Uri object.
 */
fun Uri.asSafeUri(): Uri = toString().toUri()
