package com.calrovo.galvovan.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * This registers two actions: one action to get the image from the gallery and another to take a picture
 * They will be used depending on which image source is selected
 */

class PhotoTakerUtil(
    private val registry: ActivityResultRegistry,
    private val onImageResult: (Uri?) -> Unit
) : DefaultLifecycleObserver {

    // this will be set by the returning activity with the uri of the selected image
    var imageUri: Uri? = null
        /**
         * This is written by the gallery callback and when the camera is launched with a target URI.
         */
        private set

    // launcher for getting the images from the gallery
    lateinit var getContent: ActivityResultLauncher<String>

    // launcher for taking photos from the camera. The parameter is the image URI for storing the result
    lateinit var takePicture: ActivityResultLauncher<Uri>

    /**
     * On creating this, attach the actions to be executed on the add picture and take picture buttons
     *
     * onCreate():
     * This registers two actions: one action to get the image from the gallery and another to take a picture
     * They will be used depending on which image source is selected
     *
     * launchGallery():
     * Launches the gallery and gets the URI of the image selected
     */

    override fun onCreate(owner: LifecycleOwner) {
        // This must run before the lifecycle reaches STARTED, or registration throws. Calling
        // launchGallery before onCreate throws, because getContent is lateinit.
        getContent = registry.register("key", owner, ActivityResultContracts.GetContent()) { uri: Uri? ->
            // update the imageUri
            imageUri = uri

            // send the image URI to be processed and returned
            onImageResult(uri)
        }

        // each launcher needs its own key, otherwise the last registered callback receives both results
        takePicture = registry.register("takePictureKey", owner, object : ActivityResultContracts.TakePicture() {
            override fun createIntent(context: Context, input: Uri): Intent {
                // remember where the camera will store the photo
                imageUri = input
                return super.createIntent(context, input)
            }
        }) { success ->

            // return the selected image for processing IF a picture was taken
            if (success) {
                // The result is reported only when the camera reports success. A failed or
                // cancelled capture produces no callback.
                onImageResult(imageUri)
            }
        }
    }

    fun launchGallery() {
        getContent.launch("image/*") // pass the media type
    }
}
