package com.telreren.android.filemanager.utils

import androidx.core.content.FileProvider

/**
 * FileProvider used by the file manager library.
 */
class LibFileManagerFileProvider : FileProvider()
