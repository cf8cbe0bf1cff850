/*
 * Tints an ImageView with a color resource; SRC_IN keeps the image's shape and replaces its
 * colors.
 */
package com.calrovo.galvovan.common.ui.ext

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.changeColor(@ColorRes colorResource: Int) {

    setColorFilter(
        ContextCompat.getColor(context, colorResource),
        PorterDuff.Mode.SRC_IN
    )
}
