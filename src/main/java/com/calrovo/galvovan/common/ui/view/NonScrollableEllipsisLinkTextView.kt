package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.Patterns
import androidx.core.text.HtmlCompat
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import ditto.DittoTextView

class NonScrollableEllipsisLinkTextView constructor(
    context: Context,
    attrs: AttributeSet
) : DittoTextView(context, attrs) {

    private var onUrlClicked: ((String) -> Unit)? = null
    private var underlineLinks = false

    fun setOnUrlClicked(func: ((String) -> Unit)) {
        onUrlClicked = func
    }

    init {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NonScrollableEllipsisLinkTextView)
        underlineLinks =
            typedArray.getBoolean(R.styleable.NonScrollableEllipsisLinkTextView_underline_links, false)
        typedArray.recycle()
    }

    // on a text description from HTML, we want to have specific HTML-like pieces to be clickable.
    // for example, whenever a website comes up, we make it clickable
    fun setTextAndLinks(body: String) {
        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY; URLs are then found in the rendered text,
        // not in the markup.
        val descriptionBody = HtmlCompat.fromHtml(body, 0)
        val styledDescriptionBody = SpannableStringBuilder(descriptionBody)
        // A set, so each distinct URL is searched once, while makeLinksClickable spans every
        // occurrence of it.
        val links = findLinks(descriptionBody)
        // Longer links first, so a shorter link found inside one of them can be skipped.
        for (link in links.sortedByDescending { it.length }) {
            makeLinksClickable(styledDescriptionBody, link)
        }
        setText(styledDescriptionBody)

        // The listener looks up spans in this builder, so it must be the same object that was
        // given to setText.
        setOnTouchListener(SpannableTouchListener(styledDescriptionBody))
        // The listener selects a link on press; a transparent highlight keeps that selection from
        // showing.
        highlightColor = Color.TRANSPARENT
    }

    // this is a bit of a hack for htmlspanned string cases
    // this allows us to click on web links and have those spans be clickable.
    private fun makeLinksClickable(strBuilder: SpannableStringBuilder, urlString: String) {
        var searchFrom = 0
        // Restarting one past the last hit finds every occurrence, overlapping ones included, each
        // with its own span.
        while (strBuilder.indexOf(urlString, searchFrom) >= 0) {
            val indexOfLink = strBuilder.indexOf(urlString, searchFrom)
            val indexOfLinkEnd = indexOfLink + urlString.length
            if (isInsideLongerLink(strBuilder, indexOfLink, indexOfLinkEnd)) {
                searchFrom = indexOfLink + 1
                continue
            }
            val clickableSpan = ClickableWebLinkSpan(
                isUnderlined = underlineLinks,
                onClick = {
                    if (!urlString.startsWith("http")) {
                        onUrlClicked?.invoke("https://$urlString")
                    } else {
                        onUrlClicked?.invoke(urlString)
                    }
                }
            )
            strBuilder.setSpan(clickableSpan, indexOfLink, indexOfLinkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            searchFrom = indexOfLink + 1
        }
    }

    private fun isInsideLongerLink(strBuilder: SpannableStringBuilder, start: Int, end: Int): Boolean {
        return strBuilder.getSpans(start, end, ClickableWebLinkSpan::class.java).any {
            val spanStart = strBuilder.getSpanStart(it)
            val spanEnd = strBuilder.getSpanEnd(it)
            spanStart <= start && spanEnd >= end && spanEnd - spanStart > end - start
        }
    }

    private fun findLinks(descriptionBody: CharSequence): Set<String> {
        // Only tokens split on single spaces that match WEB_URL in full count as links.
        return descriptionBody
            .split(" ")
            .filter { Patterns.WEB_URL.matcher(it).matches() }
            .toSet()
    }

    override fun scrollTo(x: Int, y: Int) {
        // disable scrolling
    }
}
