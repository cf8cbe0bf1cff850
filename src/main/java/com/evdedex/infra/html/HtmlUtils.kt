@file:JvmName("HtmlUtils")

package com.evdedex.infra.html

import android.text.Html
import android.text.SpannableString
import com.evdedex.infra.html.tag.ListTagHandler
import com.evdedex.infra.log.LPLog

private const val TAG = "HtmlUtils"

fun String.convertHtmlToStyledString(): SpannableString {
    // Escaping unsupported tags before generating the styled string
    // Converting <ul> to <unordered>,
    // <ol> to <ordered>,
    // <li> to <listitem> since the styled text will handle those from its
    // own custom tag handler
    var escapedHtml = "<div>$this</div>"
    // Matching ignores case and drops attributes on the opening tag, e.g. <UL class="x"> becomes
    // <unordered>.
    escapedHtml = escapedHtml.replace("(?i)<ul[^>]*>".toRegex(), "<unordered>")
    escapedHtml = escapedHtml.replace("(?i)</ul>".toRegex(), "</unordered>")
    escapedHtml = escapedHtml.replace("(?i)<ol[^>]*>".toRegex(), "<ordered>")
    escapedHtml = escapedHtml.replace("(?i)</ol>".toRegex(), "</ordered>")
    escapedHtml = escapedHtml.replace("(?i)<li[^>]*>".toRegex(), "<listitem>")
    escapedHtml = escapedHtml.replace("(?i)</li>".toRegex(), "</listitem>")

    // Falls back to the raw input if the conversion fails
    val styledSpannedString: CharSequence = try {
        // This four-argument fromHtml needs API 24; the renamed list tags reach ListTagHandler,
        // since Html does not treat them as lists.
        Html.fromHtml(escapedHtml, Html.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
    } catch (tr: Throwable) {
        LPLog.d(
            TAG,
            "Error occurred while converting raw html to styled string",
            throwable = tr
        )
        // Returns the original text, not the rewritten markup.
        this
    }

    LPLog.d(TAG, "Styled string $styledSpannedString")

    // Wrapped in SpannableString so both the parsed and the fallback paths return the same type.
    return SpannableString(styledSpannedString)
}
