/*
 * Provides the image placeholder drawable, built from a vector resource with the given context's
 * theme.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.evdedex.infra.messaging_ui.R

abstract class ImageUtils {

    companion object {

        @JvmStatic
        fun getImagePlaceHolder(context: Context): Drawable? {
            // Any exception while creating the drawable is caught and turned into null, so callers
            // must handle a missing placeholder.
            return kotlin
                .runCatching {
                    VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.lpmessaging_ui_image_light_large,
                        context.theme
                    )
                }
                .getOrNull()
        }


    }
}
