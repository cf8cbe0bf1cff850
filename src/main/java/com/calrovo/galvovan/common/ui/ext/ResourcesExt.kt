/*
 * Reads a color resource with no theme applied, by passing a null theme.
 */
package com.calrovo.galvovan.common.ui.ext

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@SuppressLint("ResourceType")
@ColorInt
fun Resources.getUnthemedColor(@ColorRes id: Int): Int {
    return getColor(id, null)
}
