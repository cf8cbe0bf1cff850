/*
 * Serves files a test registers with add as content URIs: query and getType give each name's
 * display name and MIME type, and openFile gives its bytes. Every lookup keys the companion's map
 * by the URI's last path segment, and that map is shared by all instances and tests; insert,
 * delete and update change nothing.
 */
package com.telreren.android.chat

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/** Plays the system document picker's provider: files the test "picks", with name and type. */
class PickedDocuments : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.picked.documents"
        /**
         * Maps a name to its file and MIME type; adding the same name again replaces the earlier
         * pair.
         */
        val files = mutableMapOf<String, Pair<File, String>>()

        fun add(name: String, mimeType: String, file: File): Uri {
            files[name] = file to mimeType
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val name = uri.lastPathSegment!!
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
        return MatrixCursor(columns).apply {
            // An unknown name leaves the cursor with its columns but no row; every requested
            // column other than DISPLAY_NAME gets the MIME type.
            files[name]?.let { (_, type) ->
                addRow(columns.map { if (it == OpenableColumns.DISPLAY_NAME) name else type })
            }
        }
    }

    /**
     * The mode is not used; an unknown name throws through the !!.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment!!]!!.first, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = files[uri.lastPathSegment!!]?.second
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
