/*
 * Makes the annotated parts of styled string text clickable, leaving other input as it is.
 */
package com.calrovo.galvovan.rallyrewards.presentation.ext

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan

fun CharSequence.toRewardsClickableLink(
    onLinkClicked: () -> Unit,
    linkAnnotation: String = "reward_rules",
) = when {
    // Plain strings and Spanned types other than SpannedString come back unchanged.
    this !is SpannedString -> this

    getSpans(0, this.length, Annotation::class.java).isNotEmpty() -> {

        val annotationList = getSpans(0, length, Annotation::class.java)
        val sp = SpannableString(this)

        // Only annotations whose value equals linkAnnotation get a click span over their range,
        // and other annotations are skipped.
        annotationList.filter { it.value == linkAnnotation }.forEach {

            sp.setSpan(
                ClickableWebLinkSpan(
                    onClick = onLinkClicked,
                ),
                getSpanStart(it),
                getSpanEnd(it),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        sp
    }

    else -> this
}
