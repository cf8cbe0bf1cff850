/*
 * Shows a string in a styled text view where phone numbers become tappable tel: links drawn
 * without underlines. The composable builds the view once and hands it to AndroidView. The update
 * step sets the text, turns phone matches into URL spans, enables link taps, and then swaps each
 * URL span for one without an underline.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor
import ditto.DittoTextView

@Composable
internal fun LinkifiedPhoneText(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: DittoTextStyle,
    tintColor: DittoColor? = null,
    backgroundColor: DittoColor? = null,
    drawableTintColor: DittoColor? = null
) {
    val context = LocalContext.current
    // With no remember keys, the style and colours are applied only when the view is first built.
    val view = remember {
        DittoTextView(context).apply {
            dittoTextStyle = textStyle
            tintColor?.let { dittoTintColor = it }
            backgroundColor?.let { dittoBackgroundColor = it }
            drawableTintColor?.let { dittoDrawableTintColor = it }
        }
    }
    AndroidView(
        factory = { view },
        modifier = modifier,
        update = remember(text) {
            { textView: DittoTextView ->
                textView.text = text
                LinkifyCompat.addLinks(
                    textView,
                    Patterns.PHONE,
                    "tel:",
                    Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter
                )
                // Without LinkMovementMethod the spans are drawn, but taps do not reach them.
                textView.movementMethod = LinkMovementMethod.getInstance()
                // Must run after addLinks, since it only rewrites the URL spans that step created.
                textView.stripUnderlines()
            }
        }
    )
}

// Replaces each URL span with one that draws the link without an underline.
private fun TextView.stripUnderlines() {
    val spannable = SpannableString.valueOf(text)
    // getSpans returns an array, so removing spans inside the loop does not change which spans are
    // visited.
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (urlSpan in spans) {
        val spanStart = spannable.getSpanStart(urlSpan)
        val spanEnd = spannable.getSpanEnd(urlSpan)
        spannable.removeSpan(urlSpan)
        // Uses the same url and the same start and end as the span it replaces.
        val span = RemoveUrlUnderlineSpan(urlSpan.url)
        spannable.setSpan(span, spanStart, spanEnd, 0)
    }
    text = spannable
}
