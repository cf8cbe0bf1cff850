/*
 * Turns chat text written in markdown and HTML into styled text and adds phone, URL and email
 * links. Both entry points swap each line break for a placeholder character before conversion and
 * restore it afterwards, so input newlines survive markdown and HTML handling. linkifyText runs
 * phone, URL and email passes in that order; each pass copies the previous stage, adds its links,
 * re-applies the earlier spans at their offsets and clears them from the stage it left.
 */
package com.evdedex.infra.ui.view.utils.text

import android.content.Context
import android.text.SpannableString
import android.util.Patterns
import androidx.core.text.util.LinkifyCompat
import com.evdedex.infra.html.convertHtmlToStyledString
import com.evdedex.infra.md.convertMarkdownToHTML
import com.evdedex.infra.md.markdownToHtml
import com.evdedex.infra.ui.R
import com.evdedex.infra.ui.view.utils.text.linkify.DefaultTransformFilter
import com.evdedex.infra.ui.view.utils.text.linkify.PhoneMatchFilter
import com.evdedex.infra.ui.view.utils.text.linkify.UrlMatchFilter
import androidx.core.util.PatternsCompat
import java.util.regex.Pattern

abstract class LPTextUtils {

    companion object {

        /**
         * The filters are created once in the companion and shared by every linkify call.
         */
        private val PHONE_MATCH_FILTER = PhoneMatchFilter()
        private val URL_MATCH_FILTER = UrlMatchFilter()
        private val DEFAULT_TRANSFORM_FILTER = DefaultTransformFilter()

        @JvmStatic
        fun String.asFormattedMessage(): String {

            // Blank input skips conversion and comes back as given.
            if (this.isBlank()) return this
            // line breaks are replaced by a placeholder character while markdown and html are converted
            val markdownFormat = this.replace("\n", "\u2307")
            // toString drops the spans, so the result keeps the converted text but no styling.
            val htmlCode = markdownFormat.markdownToHtml().convertHtmlToStyledString().toString()
            // A placeholder just before a newline produced by the conversion becomes a space, so
            // the pair gives one line break; for example a, placeholder, newline turns into "a
            // \n".
            val withoutSpeceCharBeforeBreakLine = htmlCode.replace("\u2307\n", " \n")
            val withoutSpeceChar = withoutSpeceCharBeforeBreakLine.replace("\u2307", "\n")
            // A final newline is swapped for a space, so "hi\n" ends as "hi ".
            return if (withoutSpeceChar.endsWith('\n')) {
                withoutSpeceChar.substring(0,withoutSpeceChar.lastIndex) + " "
            } else withoutSpeceChar
        }

        @JvmStatic
        fun Context.linkifyText(text: String, options: Int): SpannableString {


            // Blank text is returned as a SpannableString with no conversion or links.
            if (text.isBlank()) return SpannableString(text)

            // line breaks are replaced by a placeholder character while markdown and html are converted
            val markdownTxt = text.replace("\n", "\u2307").convertMarkdownToHTML(options)
            // The options go to the markdown converter; the styled result is the base for the
            // phone pass.
            val spannable = markdownTxt.convertHtmlToStyledString()

            // extract spans before linkifications
            val spannableSpans = spannable.getSpans(0, spannable.length, Any::class.java).asSequence()

            // apply linkifications
            val phoneLinked = SpannableString(spannable).also { linkifyPhoneNumbers(this, it) }
                .also { text -> spannableSpans.filterNotNull().forEach { text.setSpan(it, spannable.getSpanStart(it), spannable.getSpanEnd(it), 0) } }

            // clear the spans of the previous stage
            val spans = spannable.getSpans(0, spannable.length, Any::class.java)
            // Removal comes after the copy into phoneLinked, which needed these spans' start and
            // end offsets.
            for (span in spans) {
                spannable.removeSpan(span)
            }

            // extract cumulative spans
            val firstSpans = phoneLinked.getSpans(0, phoneLinked.length, Any::class.java).asSequence()

            // apply linkifications
            val urlLinked = SpannableString(phoneLinked).also { linkifyUrls(this, it) }
                .also { text -> firstSpans.filterNotNull().forEach { text.setSpan(it, phoneLinked.getSpanStart(it), phoneLinked.getSpanEnd(it), 0) } }

            // clear the spans of the previous stage
            val fSpans = phoneLinked.getSpans(0, phoneLinked.length, Any::class.java)
            for (span in fSpans) {
                phoneLinked.removeSpan(span)
            }

            // extract cumulative spans
            val secondSpans = urlLinked.getSpans(0, urlLinked.length, Any::class.java).asSequence()

            // apply linkifications
            val emailLinked = SpannableString(urlLinked).also { linkifyEmails(this, it) }
                .also { text -> secondSpans.filterNotNull().forEach { text.setSpan(it, urlLinked.getSpanStart(it), urlLinked.getSpanEnd(it), 0) } }
            // clear the spans of the previous stage
            val sSpans = urlLinked.getSpans(0, urlLinked.length, Any::class.java)
            for (span in sSpans) {
                urlLinked.removeSpan(span)
            }
            // extract cumulative spans
            val thirdsSpans = emailLinked.getSpans(0, emailLinked.length, Any::class.java).asSequence()

            // Placeholders are restored only now, after all three link passes, so the patterns
            // matched text whose line breaks were still placeholders.
            var stringResult = emailLinked.toString()
            stringResult = stringResult.replace("\u2307\n", " \n")
            stringResult = stringResult.replace("\u2307", "\n")
            if (stringResult.endsWith('\n')) {
                stringResult = stringResult.substring(0, stringResult.lastIndex) + " "
            }
            // Every replacement above keeps the length (two characters for two, one for one), so
            // the offsets read from emailLinked still fit returnResult.
            val returnResult = SpannableString(stringResult)
            // apply spans after linkifications
            thirdsSpans.filterNotNull().forEach { returnResult.setSpan(it, emailLinked.getSpanStart(it), emailLinked.getSpanEnd(it), 0) }
            // clear the spans of the previous stage
            val ssSpans = emailLinked.getSpans(0, emailLinked.length, Any::class.java)
            for (span in ssSpans) {
                emailLinked.removeSpan(span)
            }

            return returnResult
        }

        private fun linkifyPhoneNumbers(context: Context, text: SpannableString): Boolean {

            context.getString(R.string.lp_bubble_phone_links_regex).also {
                // An empty configured regex falls back to the platform phone pattern with the
                // phone match filter; otherwise the regex is compiled, throwing if invalid, and
                // used without a match filter.
                val (pattern, matchFilter) = if (it.isEmpty()) Patterns.PHONE to PHONE_MATCH_FILTER else Pattern.compile(it) to null
                // Matches get the tel: scheme.
                return LinkifyCompat.addLinks(text, pattern, "tel:", matchFilter, DEFAULT_TRANSFORM_FILTER)
            }
        }

        private fun linkifyUrls(content: Context, spanned: SpannableString): Boolean {

            content.getString(R.string.lp_bubble_url_links_regex).also {
                return if (it.isEmpty()) {
                    LinkifyCompat.addLinks(spanned,
                                           PatternsCompat.AUTOLINK_WEB_URL,
                                           "http://",
                                           arrayOf("https://"),
                                           URL_MATCH_FILTER,
                                           DEFAULT_TRANSFORM_FILTER)
                } else {
                    LinkifyCompat.addLinks(spanned,
                                           Pattern.compile(it),
                                           null,
                                           URL_MATCH_FILTER,
                                           DEFAULT_TRANSFORM_FILTER)
                }
            }
        }


        private fun linkifyEmails(content: Context, spanned: SpannableString): Boolean {

            content.getString(R.string.lp_bubble_email_links_regex).also {
                // Email matches use the platform address pattern unless a custom regex is set,
                // always with the mailto: scheme and no match filter.
                val pattern = if (it.isEmpty()) Patterns.EMAIL_ADDRESS
                else Pattern.compile(it)
                return LinkifyCompat.addLinks(spanned, pattern, "mailto:", null, DEFAULT_TRANSFORM_FILTER)
            }
        }
    }
}
