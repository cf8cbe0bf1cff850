/*
 * Converts between dp and pixels using display density, and reads a theme attribute's resolved
 * data.
 */
package com.calrovo.galvovan.common.ui.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * A null context yields 0, and fractions are cut off, so 3 dp at density 1.5 gives 4.
 */
fun Context?.dpToPx(dp: Int): Int =
    (dp * (this?.resources?.displayMetrics?.density ?: 0f)).toInt()

inline fun Context.pxToDp(px: Float): Float = px / resources.displayMetrics.density

fun Context.resolveAttribute(
    @AttrRes attrRes: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrRes, typedValue, resolveRefs)
    return typedValue.data
}
