/*
 * Shows HTML text that can collapse to a preview of a set number of lines, with a toggle button
 * and an optional icon, and turns web, PDF and phone links into click spans that report to
 * callbacks the caller supplies. setText parses and links the text, updates the labels and marks
 * the view for a relayout. The next visible onMeasure measures the text at full height, records
 * its line count, and decides whether the toggle is needed and whether to clamp the text. Clicks
 * on the button or the icon flip isCollapsed, animate maxLines between the preview count and the
 * full count, and refresh the labels, the icon and the accessibility descriptions. XML attributes
 * are read once in init, which also inflates the child views that every other method uses.
 */
package com.calrovo.galvovan.common.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.databinding.ViewExpandableTextviewBinding
import com.calrovo.galvovan.common.ui.ext.isVisible
import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan

/**
 * Implements OnClickListener itself, so the text button and the icon share one toggle handler.
 */
class ExpandableLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val UNDERLINE_LINKS_DEFAULT = true
    private val STARTS_COLLAPSED_DEFAULT = true
    private val MAX_COLLAPSED_LINES_DEFAULT = 3
    /**
     * These defaults are instance properties because loading the string resources needs the
     * constructor context. init may replace the labels with non-empty values from XML.
     */
    private val TEXT_LABEL_FOR_COLLAPSE_DEFAULT: String = context.getString(R.string.show_less)
    private val TEXT_LABEL_FOR_EXPAND_DEFAULT: String = context.getString(R.string.read_more)
    /**
     * Matches urls whose whole text ends in .pdf or .PDF. findWebUrlLinks uses it to leave these
     * spans to redirectPdfLinksInSpan, so each URLSpan is converted by only one of the two paths.
     */
    private val pdfPattern = "^.*\\.(pdf|PDF)$".toRegex()
    /**
     * This prefix is joined directly to a pdf url, without encoding, to build the address passed
     * to onUrlClicked.
     */
    private val gviewHead = "https://docs.google.com/gview?embedded=false&url="

    private lateinit var viewBinding: ViewExpandableTextviewBinding
    /**
     * True while only the preview shows. The XML start state can override it, and onClick flips
     * it.
     */
    private var isCollapsed = true
    private var maxCollapsedLines = MAX_COLLAPSED_LINES_DEFAULT
    private var onUrlClicked: ((String) -> Unit)? = null
    private var onPhoneNumberClicked: ((String) -> Unit)? = null
    private var onExpandCollapseClicked: ((Boolean) -> Unit)? = null
    private var textLabelForCollapse = TEXT_LABEL_FOR_COLLAPSE_DEFAULT
    private var textLabelForExpand = TEXT_LABEL_FOR_EXPAND_DEFAULT
    private var textContentDescriptionForCollapse = ""
    private var textContentDescriptionForExpand = ""
    /**
     * Set by setText and cleared by the first visible onMeasure after it, so lines are counted
     * once per new text, not on every measure pass.
     */
    private var isRelayout = false
    /**
     * Full line count of the text, measured with unlimited maxLines during the last relayout.
     * onClick animates to or from this value.
     */
    private var lineCount: Int = 0
    private var showExpandCollapseIcon: Boolean = false
    private var expandIconId: Int = 0
    private var collapseIconId: Int = 0
    /**
     * With the default of 0 the check in onMeasure never applies, because a line count is never
     * negative.
     */
    private var displayAllIfLessThanLineCount: Int = 0

    private var underline_links = UNDERLINE_LINKS_DEFAULT

    /**
     * This block comes after every property initializer, so init(attrs) overrides the defaults
     * above. If it were placed before them, the defaults would overwrite the XML values.
     */
    init {
        init(attrs)
    }

    /**
     * Collects the URLSpans that HtmlCompat made from anchor tags and keeps only those whose url
     * fully matches Patterns.WEB_URL and is not a pdf. Spans whose url fails WEB_URL stay as
     * untouched URLSpans.
     */
    private fun findWebUrlLinks(
        descriptionBody: CharSequence,
        strBuilder: SpannableStringBuilder
    ): Array<URLSpan> {
        val allUrlLinks = strBuilder.getSpans(
            0,
            descriptionBody.length,
            URLSpan::class.java
        )

        val nonPhoneUrlLinks = allUrlLinks.filter {
            Patterns.WEB_URL.matcher(it.url).matches() && !it.url.matches(pdfPattern)
        }

        return nonPhoneUrlLinks.toTypedArray()
    }

    fun setText(text: String) {
        // Makes the next visible onMeasure recount lines and choose the collapsed or expanded
        // layout for the new text.
        isRelayout = true
        // The listeners are set again on each call. Labels are refreshed after the new text is
        // set, so both descriptions come from the new text.
        viewBinding.expandCollapse.setOnClickListener(this)
        viewBinding.expandCollapseIcon.setOnClickListener(this)
        setTextAndLinks(stripWhitespaces(text))
        setButtonText()
        postInvalidate()
    }

    /**
     * Trims both ends by the same rule as String.trim: any char whose code is at or below the
     * space counts as whitespace. Example: "  ab\n" moves start to 2, then end back from 4 to 3,
     * and returns "ab". An empty or all-whitespace string ends with start past end and returns an
     * empty string.
     */
    private fun stripWhitespaces(text: String) : String {
        var start = 0
        var end = text.length - 1
        var finishedStart = false
        while(start <= end) {
            val isWhitespace = text[if (finishedStart) end else start].code <= ' '.code
            if (!finishedStart) {
                if (!isWhitespace) finishedStart = true else start++
            } else {
                if (!isWhitespace) {
                    return text.subSequence(start, end + 1).toString()
                } else end--
            }
        }
        return text.subSequence(start, end + 1).toString()
    }

    /**
     * Reads the styleable attributes only when attrs are given, then inflates the child views.
     * viewBinding is lateinit, and every other method relies on this having run.
     */
    internal fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinkTextView)

            isCollapsed = typedArray.getBoolean(
                R.styleable.ExpandableLinkTextView_is_initially_collapsed,
                STARTS_COLLAPSED_DEFAULT
            )
            maxCollapsedLines = typedArray.getInt(
                R.styleable.ExpandableLinkTextView_max_lines_preview,
                MAX_COLLAPSED_LINES_DEFAULT
            )
            underline_links = typedArray.getBoolean(
                R.styleable.ExpandableLinkTextView_underline_links,
                UNDERLINE_LINKS_DEFAULT
            )
            val textLabelForCollapseOverride = typedArray.getString(
                R.styleable.ExpandableLinkTextView_collapse_button_text
            )
            // A missing or empty label override keeps the default string, while the content
            // descriptions below are taken even when empty.
            if(! textLabelForCollapseOverride.isNullOrEmpty()) {
                this.textLabelForCollapse = textLabelForCollapseOverride
            }
            val textLabelForExpandOverride = typedArray.getString(
                R.styleable.ExpandableLinkTextView_expand_button_text
            )
            if(! textLabelForExpandOverride.isNullOrEmpty()) {
                this.textLabelForExpand = textLabelForExpandOverride
            }
            typedArray.getString(
                R.styleable.ExpandableLinkTextView_collapse_button_content_description,
            )?.also {
                textContentDescriptionForCollapse = it
            }
            typedArray.getString(
                R.styleable.ExpandableLinkTextView_expand_button_content_description,
            )?.also {
                textContentDescriptionForExpand = it
            }
            showExpandCollapseIcon = typedArray.getBoolean(
                R.styleable.ExpandableLinkTextView_expand_button_show_icon,
                showExpandCollapseIcon
            )
            // 0 means no icon. setButtonText shows the icon only when both ids are set and the
            // show flag is on.
            expandIconId = typedArray.getResourceId(R.styleable.ExpandableLinkTextView_expand_button_icon, 0)
            collapseIconId = typedArray.getResourceId(R.styleable.ExpandableLinkTextView_collapse_button_icon, 0)
            displayAllIfLessThanLineCount = typedArray.getInt(R.styleable.ExpandableLinkTextView_display_all_if_less_than_line_count, 0)
            typedArray.recycle()
        }

        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // The binding attaches the inflated views to this layout as their parent, so the vertical
        // orientation set above stacks them.
        viewBinding = ViewExpandableTextviewBinding.inflate(inflater, this)
    }

    override fun onClick(v: View) {
        // Clicks are ignored while the button is hidden. This also covers icon clicks after
        // onMeasure has decided the text fits.
        if (!viewBinding.expandCollapse.isVisible) {
            return
        }
        isCollapsed = ! isCollapsed

        // When expanded, accessibility traversal visits the button before the text view. When
        // collapsed, the default order is restored.
        viewBinding.expandCollapse.accessibilityTraversalBefore = if (isCollapsed) {
            View.NO_ID
        } else {
            R.id.expandable_text
        }

        setButtonText()

        // Uses the full count from the last measure. With a 10-line text and a 3-line preview,
        // expanding animates maxLines from 3 to 10 and collapsing from 10 to 3.
        ObjectAnimator.ofInt(
            viewBinding.expandableText,
            "maxLines",
            if (isCollapsed) lineCount else maxCollapsedLines,
            if (isCollapsed) maxCollapsedLines else lineCount
        )
            .setDuration(100L).start()

        // The callback receives true when the text is now expanded.
        onExpandCollapseClicked?.invoke(! isCollapsed)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Override onMeasure in order to measure the final maxLines of TextView before truncation.
        // In the event that textView does eventually get truncated and we need the button, trigger a second pass.

        if (! isRelayout || ! isVisible) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        isRelayout = false

        // Hides the button and lifts the line limit so that the first measure reports the full
        // line count of the text.
        viewBinding.expandCollapse.visibility = GONE
        viewBinding.expandableText.maxLines = Integer.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        lineCount = viewBinding.expandableText.lineCount
        // Text with fewer lines than the threshold is shown in full. The button stays hidden and
        // maxLines stays unlimited, so no second pass is needed.
        if ( viewBinding.expandableText.lineCount < displayAllIfLessThanLineCount) {
            viewBinding.expandCollapseIcon.visibility = GONE
        } else {
            // Example: with a preview of 3, a 10-line text gets the button and, if collapsed, is
            // clamped to 3 lines. The second measure then sizes the layout for the clamped text
            // and the visible button. A 3-line text takes the else branch and gets no button.
            if (viewBinding.expandableText.lineCount > maxCollapsedLines) {
                if (isCollapsed) {
                    viewBinding.expandableText.maxLines = maxCollapsedLines
                }
                viewBinding.expandCollapse.visibility = VISIBLE
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                // Hides the icon that setButtonText may have shown, since there is nothing to
                // toggle.
                viewBinding.expandCollapseIcon.visibility = GONE
            }
        }
    }

    fun setOnUrlClicked(func: (String) -> Unit) {
        onUrlClicked = func
    }

    /**
     * The callback receives the phone text exactly as matched in the body, separators included.
     */
    fun setOnPhoneNumberClicked(func: (String) -> Unit) {
        onPhoneNumberClicked = func
    }

    fun setOnExpandCollapseClicked(onClick: (isExpanded: Boolean) -> Unit) {
        onExpandCollapseClicked = onClick
    }

    private fun setButtonText() {
        // The label names the next action: the expand label while collapsed, the collapse label
        // while expanded.
        viewBinding.expandCollapse.text = if (isCollapsed) textLabelForExpand else textLabelForCollapse

        // Nothing here hides the icon. onMeasure hides it when the text fits or is below the
        // display-all threshold.
        if (showExpandCollapseIcon && collapseIconId != 0 && expandIconId != 0) {
            viewBinding.expandCollapseIcon.visibility = VISIBLE
            viewBinding.expandCollapseIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (isCollapsed) expandIconId else collapseIconId
                )
            )
        }

        viewBinding.expandCollapse.setCustomAccessibility {
            if (isCollapsed) textContentDescriptionForExpand else textContentDescriptionForCollapse
        }

        // The collapsed description needs the TextView's line layout, which exists only after
        // layout, so it waits for the next global layout. The listener removes itself, so each
        // call runs it once.
        if (isCollapsed) {
            viewBinding.expandableText.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewBinding.expandableText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewBinding.expandableTextLayout.contentDescription = getCollapsedContentDescription()
                    }
                })
        } else {
            // When expanded, the whole text is the description, so no layout is needed.
            viewBinding.expandableTextLayout.contentDescription = viewBinding.expandableText.text
        }
    }

    /**
     * Return the collapsed content description
     * If text is empty return the text as is
     * If max collapsed lines is greater than current lines return the full text
     * If we do not have a layout, return the full text
     * Else, return truncated to max collapsed lines of text content
     * */
    private fun getCollapsedContentDescription(): CharSequence {
        val textView = viewBinding.expandableText
        val content = textView.text
        return when {
            content.isNullOrEmpty() -> {
                content
            }
            // After setIsCollapsible(false) the preview is Int.MAX_VALUE, so any non-empty text
            // ends here and returns the full text.
            maxCollapsedLines > textView.lineCount -> {
                content
            }
            textView.layout == null -> {
                content
            }
            else -> {
                // getLineEnd gives the offset just past the last preview line. With a preview of 3
                // and lines ending at offsets 20, 45 and 70, the result is the first 70
                // characters, turned into a plain String by the template.
                val lastLineIndex = textView.layout.getLineEnd(maxCollapsedLines - 1)
                val collapsedText = textView.text.subSequence(0, lastLineIndex)
                "$collapsedText"
            }
        }
    }

    /**
     * Puts a ClickableSpan over the same range, with the same flags, and it passes the span's url
     * to the callback. Removing the original leaves only the new span on that range.
     */
    private fun makeLinkClickableHelper(
        strBuilder: SpannableStringBuilder,
        urlSpan: URLSpan,
        onClick: (String) -> Unit
    ) {
        val start = strBuilder.getSpanStart(urlSpan)
        val end = strBuilder.getSpanEnd(urlSpan)
        val flags = strBuilder.getSpanFlags(urlSpan)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                val link = urlSpan.url
                onClick(link)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The underline follows the XML setting and is read each time the span is drawn.
                ds.isUnderlineText = underline_links
            }
        }

        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(urlSpan)
    }

    /**
     * Spans every occurrence of the string, not only the first. Searching again from start + 1
     * also catches occurrences that overlap.
     */
    private fun makeLinkClickableHelper(
        strBuilder: SpannableStringBuilder,
        clickableString: String,
        onClick: (String) -> Unit
    ) {
        var currentPosition = 0

        while (strBuilder.indexOf(clickableString, currentPosition) >= 0) {
            val start = strBuilder.indexOf(clickableString, currentPosition)
            val end = start + clickableString.length

            val clickable = ClickableWebLinkSpan(
                isBold = false,
                isUnderlined = underline_links,
                onClick = { onClick(clickableString) },
            )

            strBuilder.setSpan(clickable, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            currentPosition = start + 1
        }

    }

    private fun makeLinksClickable(
        strBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) = makeLinkClickableHelper(strBuilder, urlSpan, {
        val theUrl = if (!it.startsWith("http")) "https://$it" else it
        onUrlClicked?.invoke(theUrl)
    })

    private fun makePhoneLinksClickable(
        strBuilder: SpannableStringBuilder,
        phoneNumberString: String
    ) = makeLinkClickableHelper(strBuilder, phoneNumberString, {
        onPhoneNumberClicked?.invoke(it)
    })


    private fun setTextAndLinks(body: String) {
        // Legacy mode parses the trimmed body as HTML, and anchor tags become URLSpans that the
        // steps below turn into click handlers.
        val descriptionBody = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(descriptionBody)
        // Both lists are gathered before any span is rewritten. The web list excludes pdfs, so the
        // pdf redirect below never removes a span that is in this list.
        val urlSpans = findWebUrlLinks(descriptionBody, strBuilder)
        val phoneNumberStrings = findPhoneLinks(descriptionBody)


        redirectPdfLinksInSpan(strBuilder)
        for (phoneString in phoneNumberStrings) {
            makePhoneLinksClickable(strBuilder, phoneString)
        }
        for (urlSpan in urlSpans) {
            makeLinksClickable(strBuilder, urlSpan)
        }

        viewBinding.expandableText.apply {
            text = strBuilder
            setOnTouchListener(SpannableTouchListener(strBuilder))
            // A transparent highlight stops the TextView from painting a color behind a pressed
            // link.
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Rewrites each URLSpan whose url ends in .pdf or .PDF into a click span that reports the
     * prefixed address.
     */
    private fun redirectPdfLinksInSpan(strBuilder: SpannableStringBuilder) {
        val pdfSpans = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
            ?.filter { it.url.matches(pdfPattern) }
        pdfSpans?.forEach { redirectPdfLinksInSpanHelper(strBuilder, it, gviewHead) }
    }

    private fun redirectPdfLinksInSpanHelper(
        strBuilder: SpannableStringBuilder,
        urlSpan: URLSpan,
        head: String
    ) {
        val ind = strBuilder.getSpanStart(urlSpan)
        val last = strBuilder.getSpanEnd(urlSpan)
        val url = urlSpan.url
        val clickable = ClickableWebLinkSpan(
            isBold = false,
            isUnderlined = underline_links,
            onClick = { onUrlClicked?.invoke(head + url) },
        )
        // The original span is removed and the new one is set on the same start and end, so only
        // the redirecting span remains.
        strBuilder.removeSpan(urlSpan)
        strBuilder.setSpan(clickable, ind, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun findPhoneLinks(descriptionBody: CharSequence): Set<String> {
        val phoneUrlLinks = mutableSetOf<String>()
        // Matching runs on the plain parsed text, so each matched string is the same run of
        // characters that makeLinkClickableHelper later searches for in the builder.
        val matcher = Patterns.PHONE.matcher(descriptionBody.toString())

        while (matcher.find()) {
            val matchedPhoneNumber = descriptionBody.toString()
                .substring(matcher.start(), matcher.end())
            // Skip matches shorter than 7 characters
            if (matchedPhoneNumber.length >= 7) {
                // The set keeps each distinct number once, and the string helper then spans all of
                // its occurrences. The length counts every matched character, separators included.
                phoneUrlLinks.add(matchedPhoneNumber)
            }
        }

        return phoneUrlLinks
    }

    /**
     * Passing true restores the default preview of 3 lines and replaces any XML value. Passing
     * false sets Int.MAX_VALUE, so onMeasure never finds more lines than the limit and keeps the
     * button hidden. Because isRelayout is not set here, the change takes effect at the next
     * setText.
     */
    fun setIsCollapsible(isCollapsible: Boolean) {
        maxCollapsedLines = if (isCollapsible) {
            MAX_COLLAPSED_LINES_DEFAULT
        } else {
            Int.MAX_VALUE
        }
    }
}
