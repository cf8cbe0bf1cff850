/*
 * Applies a span over each Annotation range whose value equals a given type.
 */
package com.calrovo.galvovan.common.ui.ext

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString

fun CharSequence.setSpanForAnnotationType(annotationType: String, span: Any): CharSequence {
    // A SpannableString is changed in place and a SpannedString is copied first, since it cannot
    // take spans. Any other text is returned unchanged.
    return when (this) {
        is SpannableString -> setSpanForAnnotationType(annotationType, span)
        is SpannedString -> SpannableString(this).setSpanForAnnotationType(annotationType, span)
        else -> this
    }
}

private fun Spannable.setSpanForAnnotationType(annotationType: String, span: Any): CharSequence {
    val allSpans: Array<out Annotation> = getSpans(0, length, Annotation::class.java)
    allSpans.forEach {
        // Only the annotation's value is compared, so its key plays no part.
        if (it.value == annotationType) {
            this.setSpan(span, getSpanStart(it), getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return this
}
