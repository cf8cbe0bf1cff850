/*
 * Compresses the image at a Uri toward a maxFileSize byte limit.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import android.net.Uri

import java.io.FileNotFoundException

interface ImageCompressor {
    @Throws(FileNotFoundException::class)
    suspend fun compressImage(imageFileUri: Uri, maxFileSize: Long): ByteArray
}
