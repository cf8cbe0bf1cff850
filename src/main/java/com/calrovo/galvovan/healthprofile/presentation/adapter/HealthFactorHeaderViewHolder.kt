/*
 * Binds a health factor's header row: title, large icon, score text and bar, accessibility labels
 * and description text. What it shows depends on two flags: isFromUhc picks which of two title
 * views is visible, and content.isHaScoreEnable picks the icon source and turns on the CDC link
 * and the expandable description. With the score on, bind sets the full description, then
 * truncates it after a short main-thread delay; a see-more view then switches between collapsed
 * and expanded. makeTextViewResizable waits for one layout pass, trims or extends the text, and
 * hands it to addClickablePartTextViewResizable, which adds a clickable span over the trailing
 * label.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.ui.util.fromHtml
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorHeader
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthFactorHeaderBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorDetailViewModel
import com.calrovo.galvovan.healthprofile.presentation.util.getCdcUrl
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorLargerImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreBarImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreDescription
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreLargerImage
import com.calrovo.galvovan.healthprofile.util.SeeMoreSpannable
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

internal class HealthFactorHeaderViewHolder(
    override val content: HealthFactorHeader,
    private val viewModel: HealthFactorDetailViewModel,
    private val isFromUhc: Boolean
) : Item<ViewHealthFactorHeaderBinding> {
    /**
     * The class object is the id, so every instance of this header reports the same id.
     */
    override val id = HealthFactorHeaderViewHolder::class.java
    override fun ViewHealthFactorHeaderBinding.bindContent() {
        if (!isFromUhc) {
            healthfactorDetailTitle.text = content.title
            healthfactorDetailTitleUhc.visibility = View.GONE
        } else {
            healthfactorDetailTitle.visibility = View.GONE
            healthfactorDetailTitleUhc.text = content.title
        }

        healthfactorDetailImage.setImageResource(
            if (content.isHaScoreEnable) {
                getHealthScoreLargerImage(
                    content.indicator,
                    isFromUhc
                )
            } else {
                getHealthFactorLargerImage(
                    content.indicator // Keep same Icon for UHC
                )
            }
        )

        healthfactorDetailGrade.setText(getHealthScoreDescription(content.acuity))
        healthfactorDetailGradeImage.setImageResource(getHealthScoreBarImage(content.acuity))
        healthfactorDetailDescription.movementMethod =
            LinkMovementMethod.getInstance()
        healthfactorDetailTitle.contentDescription =
            root.context.resources.getString(
                R.string.x_header,
                content.title
            )
        healthfactorDetailGrade.contentDescription =
            root.context.resources.getString(
                R.string.x_your_status,
                content.title,
                healthfactorDetailGrade.text
            )
        // Check for flag enable
        if (content.isHaScoreEnable) {
            // The lower-cased title is the key from which getCdcUrl builds the URL passed to the
            // view model.
            healthfactorCdc.setOnClickListener {
                viewModel.onCdcClicked(
                    getCdcUrl(content.title.toLowerCaseLocalized())
                )
            }

            // Each bind resets the toggle, so a re-bound header starts collapsed.
            isNotExpanded = true
            healthfactorDetailSeemore.setOnClickListener {
                if (isNotExpanded) {
                    // to make sure TextView is refreshed
                    healthfactorDetailDescription.layoutParams =
                        healthfactorDetailDescription.layoutParams
                    // The tag holds the full text that makeTextViewResizable stored before
                    // truncating, so this restores the untruncated description.
                    healthfactorDetailDescription.setText(
                        healthfactorDetailDescription.tag.toString(),
                        TextView.BufferType.SPANNABLE
                    )
                    healthfactorDetailDescription.invalidate()
                    // Now change ms text to actual message if reach the end
                    makeTextViewResizable(
                        healthfactorDetailDescription, -1,
                        root.resources.getString(R.string.ha_score_see_less),
                        false, root.context
                    )
                    isNotExpanded = false
                    healthfactorDetailSeemore.contentDescription =
                        root.resources.getString(R.string.ha_score_see_less)
                } else {
                    // to make sure TextView is refreshed
                    healthfactorDetailDescription.layoutParams =
                        healthfactorDetailDescription.layoutParams
                    healthfactorDetailDescription.setText(
                        healthfactorDetailDescription.tag.toString(),
                        TextView.BufferType.SPANNABLE
                    )
                    healthfactorDetailDescription.invalidate()
                    // Same restore step as the expand path, then a cut back to four lines with the
                    // see-more label.
                    makeTextViewResizable(
                        healthfactorDetailDescription,
                        4,
                        root.context.getString(R.string.ha_score_see_more),
                        true,
                        root.context
                    )
                    isNotExpanded = true
                    healthfactorDetailSeemore.contentDescription =
                        root.resources.getString(R.string.ha_score_show_more)
                }
            }
            // Runs on the main looper about 100 ms after bind, and only while the score flag is
            // on. It sets the plain-text description first, so the tag taken in
            // makeTextViewResizable holds the full text.
            Handler(Looper.getMainLooper()).postDelayed({
                healthfactorDetailDescription.text =
                    fromHtml(content.description).toString()
                makeTextViewResizable(
                    healthfactorDetailDescription,
                    4,
                    root.resources.getString(R.string.ha_score_see_more),
                    true,
                    root.context
                )
            }, 100)
        } else {
            healthfactorDetailDescription.text =
                fromHtml(content.description).toString()
            healthfactorCdc.visibility = View.GONE
        }
    }

    /**
     * Toggle state shared by the see-more listener; true means the description is currently cut to
     * four lines.
     */
    private var isNotExpanded = true

    /**
     * The tag is stored right away, before any trimming, so it always keeps the text as it was
     * when this was called. The trimming waits for a global layout pass, because line ends are
     * only known once tv has a layout.
     */
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean,
        context: Context
    ) {
        tv.tag = tv.text
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With no layout yet, the listener stays registered and tries again on the next
                // layout pass.
                val viewGroup = tv.layout ?: return
                val obs = tv.viewTreeObserver
                // Removed at once, so each call trims the text only once, even though setting text
                // below triggers another layout.
                obs.removeOnGlobalLayoutListener(this)
                if (maxLine == 0) {
                    val lineEndIndex = viewGroup.getLineEnd(0)
                    val text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1)
                        .toString() + " " + expandText
                    tv.text = text
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(
                            HtmlCompat.fromHtml(tv.text.toString(), 0), tv, maxLine, expandText,
                            viewMore, context
                        ), TextView.BufferType.SPANNABLE
                    )
                } else if (maxLine > 0 && tv.lineCount >= maxLine) {
                    val lineEndIndex = viewGroup.getLineEnd(maxLine - 1)
                    val text = tv.text.subSequence(0, lineEndIndex - 2 - expandText.length + 1)
                        .toString() + " " + expandText
                    tv.text = text
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(
                            HtmlCompat.fromHtml(tv.text.toString(), 0), tv, maxLine, expandText,
                            viewMore, context
                        ), TextView.BufferType.SPANNABLE
                    )
                } else {
                    // Covers maxLine of -1 and text shorter than maxLine lines: all of the text is
                    // kept and the label is appended after a space.
                    val lineEndIndex = viewGroup.getLineEnd(viewGroup.lineCount - 1)
                    val text = tv.text.subSequence(0, lineEndIndex)
                        .toString() + " " + expandText
                    tv.text = text
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(
                            HtmlCompat.fromHtml(tv.text.toString(), 0), tv, lineEndIndex, expandText,
                            viewMore, context
                        ), TextView.BufferType.SPANNABLE
                    )
                }
            }
        })
    }

    private fun addClickablePartTextViewResizable(
        strSpanned: Spanned,
        tv: TextView,
        maxLine: Int,
        spanableText: String,
        viewMore: Boolean,
        context: Context
    ): SpannableStringBuilder {
        // The index search runs on the plain string of the parsed HTML, so the span offsets match
        // the builder built from the same Spanned.
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)
        // Only the first occurrence is spanned. If the description itself contains the label text
        // earlier, the span lands there instead. With no match, the text is returned without a
        // span.
        if (str.contains(spanableText)) {
            ssb.setSpan(
                object : SeeMoreSpannable(false, context) {},
                str.indexOf(spanableText),
                str.indexOf(spanableText) + spanableText.length,
                0
            )
        }
        return ssb
    }

    /**
     * Inflates the header layout through the generated binding's inflate function.
     */
    override val viewBindingProvider: ViewBindingProvider<ViewHealthFactorHeaderBinding> =
        ViewBindingProvider(ViewHealthFactorHeaderBinding::inflate)
}
