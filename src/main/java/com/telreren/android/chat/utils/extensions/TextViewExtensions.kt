/*
 * Turns web addresses in a TextView's text into tappable, styled links, each followed by an icon.
 * It finds matches with the platform web-URL pattern, pads each match with two non-breaking spaces
 * and lets Linkify attach URL spans. It then widens each span over its padding and layers a bold
 * or underline style and a tinted icon on top. Text without any match is only made non-selectable,
 * and both paths install the accessibility delegate.
 */
package com.telreren.android.chat.utils.extensions

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding
import com.telreren.android.chat.ui.custom.BaselineImageSpan

@SuppressLint("WrongConstant")
fun TextView.activateLinks(underlined: Boolean = false, bold: Boolean = true) {

    // Put in string spacers after links to ensure they can be tapped
    val branding = this.context.getSystemService("lcBrandingSystemService") as? ChatLibraryBranding
    // The branding service is optional; when it is absent the safe cast yields null, and the
    // default link color and icon tint remain.
    branding?.primaryColor?.let {
        setLinkTextColor(it)
    }

    val input = SpannableStringBuilder(text)
    val regex = Patterns.WEB_URL.pattern().toRegex()
    val regexFound = regex.findAll(text)
    if (regexFound.count() > 0) {
        setTextIsSelectable(true)

        // Each earlier insertion shifts later text by two characters, hence index * 2: matches
        // ending at 9 and 19 get their spacers at 10 and 22.
        regexFound.forEachIndexed { index, matchResult ->
            input.insert(matchResult.range.endInclusive + 1 + (index * 2), "\u00a0\u00a0", )
        }

        Linkify.addLinks(input, Linkify.WEB_URLS)

        val spans = input.getSpans(0, input.length, URLSpan::class.java)
        spans.forEach { span ->
            val start = input.getSpanStart(span)
            // The span is widened over its two spacers and clamped to the text length.
            val end = kotlin.math.min(input.getSpanEnd(span) + 2, input.length)
            input.removeSpan(span)

            val urlSpan = URLSpan(span.url)
            input.setSpan(urlSpan, start, end, 0)

            val textStyle = object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint?) {
                    ds?.isUnderlineText = underlined
                    ds?.isFakeBoldText = bold
                }
            }
            input.setSpan(textStyle, start, end, 0)
            val icon = BaselineImageSpan(this.context, R.drawable.lc_url_link)
            branding?.primaryColor?.let { icon.setTint(it) }
            input.setSpan(icon, end - 1, end, 0)// The icon takes the place of the last spacer character
        }

        text = input
        // LinkMovementMethod is what makes the URL spans react to taps.
        movementMethod = LinkMovementMethod.getInstance()
    } else {
        setTextIsSelectable(false)
    }

    setAccessibilityDelegate(object : View.AccessibilityDelegate() {
        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onPopulateAccessibilityEvent(host, event)
            // This runs each time an accessibility event is populated, so the view is reset to
            // non-clickable and non-long-clickable every time.
            host?.isClickable = false
            host?.isLongClickable = false
        }
    })
}
