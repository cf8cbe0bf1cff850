package com.telreren.android.filemanager.bundle

import java.io.File

/**
 * Where the file manager hands back a picked or taken file (name, MIME type, the copy on disk),
 * and where it reports a file it could not hand back.
 */
class FileManagerCallbacks(
    fileAttachCallback: (String, String, File) -> Unit,
    errorCallback: ((FileManagerLibraryConfiguration.FileError) -> Unit)? = null
) {
    val fileCallback: (String, String, File) -> Unit = fileAttachCallback
    val fileErrorCallback: ((FileManagerLibraryConfiguration.FileError) -> Unit)? = errorCallback
}
