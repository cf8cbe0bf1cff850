/*
 * Loads an image URL through Glide into Compose state, and checks web addresses for an http or
 * https scheme, adding https when neither is present.
 */
package com.calrovo.galvovan.common.ui.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@Composable
fun String.returnImageBitmapFromUrlForCompose(): ImageBitmap? {
    // The bitmap lives in remembered state, so when the Glide callback writes to it, readers
    // recompose and this function then returns the loaded image.
    val bitmapLiveData = remember { mutableStateOf<Bitmap?>(null) }

    Glide.with(LocalContext.current)
        .asBitmap()
        .load(this)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmapLiveData.value = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    // This stays null until Glide delivers the bitmap.
    return bitmapLiveData.value?.asImageBitmap()
}

fun String.hasPrefixHttp() = startsWith("http://") || startsWith("https://")

fun String.appendUrlPrefixIfMissing() = if (hasPrefixHttp()) this else "https://$this"
