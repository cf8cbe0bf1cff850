/*
 * Rewrites an image file in place as a JPEG. It can first turn the image upright from its EXIF
 * orientation, then shrinks it step by step until it fits a megabyte limit. The orientation reader
 * and size helper feed that routine. Any exception in either is logged and swallowed, so callers
 * get no error back.
 */
package com.telreren.android.filemanager.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

fun File.scaleBitmapFileAndSaveAsJpeg(maxSizeMB: Int, rotate: Boolean) {
    try {
        // Rotation runs only for EXIF 90, 180 or 270 degrees, and overwrites the file at quality
        // 100 before any scaling.
        if (rotate && bitmapFileOrientationAngle() > 0f) {
            val bitmap = BitmapFactory.decodeFile(this.path)
            val matrix = Matrix()
            matrix.postRotate(bitmapFileOrientationAngle())
            val rotatedBitmap =
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true,
                )
            FileOutputStream(this).use { stream ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
            rotatedBitmap.recycle()
        }
        // Scaling to reduce size
        var iteration = 0
        // Each pass keeps 90% of each side, so 4000x3000 becomes 3600x2700, and re-encodes at
        // quality 95. After five passes the file is left as is, even if it is still too large.
        while (calculateFileSizeMB() > maxSizeMB && iteration < 5) {
            var bitmap = BitmapFactory.decodeFile(this.path) ?: break
            // Opening the stream truncates the file, so the bitmap must already be decoded.
            FileOutputStream(this).use { stream ->
                bitmap =
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * 0.9).toInt(),
                        (bitmap.height * 0.9).toInt(),
                        true,
                    )
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)
                stream.flush()
            }
            bitmap.recycle()
            iteration++
        }
    } catch (e: Exception) {
        FileManagerLogger.e("File.scaleBitmapFileAndSave", "Exception occurred while scaling bitmap", e)
    }
}

fun File.bitmapFileOrientationAngle(): Float =
    try {
        val exif = ExifInterface(this.path)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: Exception) {
        FileManagerLogger.e("File.bitmapFileOrientationAngle", "Exception occurred while checking orientation", e)
        0f
    }

fun File.calculateFileSizeMB(): Double {
    // Uses binary megabytes, so 1,048,576 bytes give 1.0.
    return length() / 1024.0 / 1024.0
}
