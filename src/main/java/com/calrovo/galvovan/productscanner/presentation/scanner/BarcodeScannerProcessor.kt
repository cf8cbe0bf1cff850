package com.calrovo.galvovan.productscanner.presentation.scanner

import android.graphics.Rect
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import timber.log.Timber

/**
 * A helper class to scan barcodes from a stream of CameraX images.
 *
 * If [overlayBounds] are not specified, the Mlkit Barcode Scanner will attempt to find all barcodes within the
 * image object that is of the highest probability.
 * If [overlayBounds] are defined, the Mlkit Barcode Scanner will attempt to find
 * barcodes and return only those that are entirely within the bounds.
 */
class BarcodeScannerProcessor(
    private val overlayBounds: MutableState<Rect?>? = null,
    private val canvasSize: MutableState<Size?>? = null,
    private val onSuccess: ((List<Barcode>) -> Unit)? = null,
    private val onFailed: (() -> Unit)? = null
) {

    /**
     * Success and failure listeners are posted through this executor, not the ML Kit thread.
     */
    private val executor = ScopedExecutor(TaskExecutors.MAIN_THREAD)
    private val barcodeScanner = BarcodeScanning.getClient()
    private var isShutdown = false

    // Variables for the offset and the scale
    private var imageWidth = 0
    private var imageHeight = 0
    private var postScaleWidthOffset = 0
    private var postScaleHeightOffset = 0
    private var scaleFactor = 1.0f

    private fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }

    // This should be called on each frame of the camera preview
    fun processImageProxy(image: ImageProxy?) {
        if (isShutdown) {
            return
        }

        // Scale and offsets are computed once, from the first non-null frame. Later frames reuse
        // them, so a later size change is not picked up.
        if (imageWidth == 0 && image != null) {

            // Get the dimensions of the image
            imageWidth = image.width
            imageHeight = image.height

            // Get a flag telling whether the image width and height are swapped
            val rotated =
                image.imageInfo.rotationDegrees != 0 && image.imageInfo.rotationDegrees != 180

            // Without a canvas size, scale stays 1 and offsets 0, so boxes are compared in image
            // pixels.
            canvasSize?.value?.let { size ->
                //  Find the correct scale value
                scaleFactor = if (rotated) {
                    size.width / imageHeight
                } else {
                    size.width / imageWidth
                }

                // Get the aspect ratio of the image
                val imageAspectRatio = imageWidth.toFloat() / imageHeight

                // Adjust the offset and scale factor based on size and aspect ratio
                if (rotated) {
                    // The image is scaled to fill the canvas, and the overflowing axis is centred.
                    // Example: a 640x480 frame rotated 90 on a 1080x1920 canvas gives 1.78 > 1.33,
                    // so the scale is 1920/640 = 3 and the width offset is (1440 - 1080)/2 = 180.
                    if (size.height / size.width > imageAspectRatio) {
                        scaleFactor = size.height / imageWidth
                        postScaleWidthOffset =
                            ((((size.height / imageAspectRatio) - size.width) / 2).toInt())
                    } else {
                        scaleFactor = size.width / imageHeight
                        postScaleHeightOffset =
                            (((size.width * imageAspectRatio) - size.height) / 2).toInt()
                    }
                } else {
                    // Example: a 640x480 frame at 0 degrees on a 1080x1920 canvas gives 0.56 <
                    // 1.33, so the scale is 1920/480 = 4 and the width offset is (2560 - 1080)/2 =
                    // 740.
                    if (size.width / size.height > imageAspectRatio) {
                        scaleFactor = size.width / imageWidth
                        postScaleHeightOffset =
                            (((size.width / imageAspectRatio) - size.height) / 2).toInt()
                    } else {
                        scaleFactor = size.height / imageHeight
                        postScaleWidthOffset =
                            (((size.height * imageAspectRatio) - size.width) / 2).toInt()
                    }
                }
            }
        }

        // A null proxy or a proxy with no media image throws here.
        val inputImage = InputImage.fromMediaImage(
            checkNotNull(image?.image),
            image!!.imageInfo.rotationDegrees
        )
        // The frame is closed only once detection finishes, success or failure, so its buffer is
        // released either way.
        requestDetectInImage(inputImage).addOnCompleteListener { image!!.close() }
    }

    private fun requestDetectInImage(image: InputImage): Task<List<Barcode>> {
        return setUpListener(detectInImage(image))
    }

    private fun setUpListener(task: Task<List<Barcode>>): Task<List<Barcode>> {
        return task
            .addOnSuccessListener(executor) { results: List<Barcode> ->
                // Is an overlay defined?
                if (overlayBounds != null) {
                    val insideResults = mutableListOf<Barcode>()

                    // Check to see if we are inside the overlay
                    results.forEach {
                        val rect = it.boundingBox
                        // Barcodes without a bounding box are never passed on when an overlay is
                        // set.
                        if (rect != null) {
                            if (boundingBoxWithinOverlay(rect)) {
                                // If so add it to the results
                                insideResults.add(it)
                            }
                        }
                    }

                    // invoke the call back - if any
                    onSuccess?.invoke(insideResults)
                } else {
                    // Was an overlay not specified.
                    // invoke the call back - if any
                    onSuccess?.invoke(results)
                }
            }.addOnFailureListener(executor) { e ->
                Timber.tag("######").d("Failed to process. Error: " + e.localizedMessage)
                onFailed?.invoke()
            }
    }

    /**
     * Rewrites the given Rect in place into canvas coordinates. If the overlay state has a null
     * value, it returns false.
     */
    private fun boundingBoxWithinOverlay(boundingBox: Rect): Boolean {
        // We need to consider the scale and offsets
        boundingBox.top = (boundingBox.top * scaleFactor).toInt() - postScaleHeightOffset
        boundingBox.left = (boundingBox.left * scaleFactor).toInt() - postScaleWidthOffset
        boundingBox.right = (boundingBox.right * scaleFactor).toInt() - postScaleWidthOffset
        boundingBox.bottom = (boundingBox.bottom * scaleFactor).toInt() - postScaleHeightOffset
        overlayBounds?.value?.let {
            return it.contains(boundingBox)
        }
        return false
    }
}
