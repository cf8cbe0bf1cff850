/*
 * Reads the image bytes on the IO dispatcher and returns them unchanged when small enough.
 * Otherwise it decodes them and re-encodes ever smaller JPEG copies until one fits.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageCompressorImpl(
    private val context: Context
) : ImageCompressor {

    @Throws(FileNotFoundException::class)
    override suspend fun compressImage(imageFileUri: Uri, maxFileSize: Long): ByteArray {
        val inputStream = context.contentResolver.openInputStream(imageFileUri)
        val imageFile =  withContext(Dispatchers.IO) {
            val bytes = inputStream?.readBytes() ?: throw Exception("Input stream null for: $imageFileUri")
            inputStream?.close()
            bytes
        }
        // Strictly less: a file exactly at maxFileSize still gets re-encoded.
        if(imageFile.size < maxFileSize) return imageFile
        val image = BitmapFactory.decodeByteArray(imageFile, 0, imageFile.size)
        var compressRatio = 1.0
        var baos = ByteArrayOutputStream()
        // Starts just above the limit so the loop runs at least once.
        var fileSize = (maxFileSize + 1).toInt()
        // Scale steps 1.0, 0.9 down to 0.1, then round(ratio*10) reaches 0. That allows at most
        // ten passes and returns the last output even if it is still too big.
        while(fileSize > maxFileSize && Math.round(compressRatio * 10) > 0) {
             baos = ByteArrayOutputStream()
            val compressed = createScaledBitmap(image, compressRatio)
            // Quality stays at 100, so only the scaling shrinks the output.
            compressed.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            fileSize = baos.size()
            compressRatio -= 0.1
        }
        return baos.toByteArray()
    }

    /**
     * Dimensions are truncated; for example, 1000×750 at 0.5 gives 500×375.
     */
    private fun createScaledBitmap(image: Bitmap, compressRatio: Double): Bitmap = Bitmap.createScaledBitmap(
        image,
        (image.width * compressRatio).toInt(),
        (image.height * compressRatio).toInt(),
        true
    )
}
