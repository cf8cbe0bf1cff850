/*
 * Underlines a TextView's text by adding the underline flag to its existing paint flags.
 */
package com.calrovo.galvovan.common.ui.ext

import android.graphics.Paint
import android.widget.TextView

fun TextView.underLine() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
