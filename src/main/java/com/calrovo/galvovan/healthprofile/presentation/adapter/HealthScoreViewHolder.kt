/*
 * Binds the health-score card for a list adapter by showing a numeric score, a colored animated
 * arc, a banded header and description, and pages of health facts. `bindContent` picks one of four
 * score bands, which set the header, color and text. It draws the arc through the two DecoView
 * helpers and builds the description from the band text plus the low-scoring factor names from
 * `returnPoorAreas`. `makeTextViewResizable` and the see-more click listener share `isNotExpanded`
 * and the view's `tag`, which holds the full untruncated text. Facts are split into pages of four
 * for a view pager.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayoutMediator
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.interactor.model.CategoryScore
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthprofileHascoreBinding
import com.calrovo.galvovan.healthprofile.presentation.ext.asList
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.main.UserFactsContent
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorAreaName
import com.calrovo.galvovan.healthprofile.util.SeeMoreSpannable
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthScoreViewHolder(
    private val fragmentMgr: FragmentManager,
    override val content: UserFactsContent,
    private val haScoreConfigOn: Boolean,
    private val isFromUhc: Boolean,
    private val retakeButtonText: String,
    private val viewModel: HealthProfileViewModel,
    private val surveyAction: () -> Unit
) : Item<ViewHealthprofileHascoreBinding> {
    /**
     * Upper end of the score scale; a score is divided by this to get the arc's 0–100 percentage.
     */
    private val maxScore = 1000
    /**
     * Category scores strictly below this fraction count as poor areas in the description text.
     */
    private val haScoreMinVal = .40
    /**
     * Uses the class itself as the identity, so every instance of this holder has the same id.
     */
    override val id = HealthScoreViewHolder::class.java
    /**
     * One list adapter per holder, reattached to the view pager on each bind and refilled with
     * fact pages.
     */
    private val adapter: ItemListAdapter = Item.listAdapter()
    /**
     * Tracks the description's toggle state: true means the text is shown collapsed with the
     * see-more label.
     */
    private var isNotExpanded = false

    override fun ViewHealthprofileHascoreBinding.bindContent() {
        val binding = this
        // Visibility is set before the early return, so a disabled config still hides the card on
        // a recycled view.
        binding.haScoreLayout.visibleOnlyIf(haScoreConfigOn)

        if (!haScoreConfigOn) return

        // `toInt` truncates the score, so a value of 399.9 lands in the 0–399 band.
        val finalScore = content.healthScore.value.toInt()
        var haScoreColor: Int
        var haScoreText: String
        // A score of exactly zero means no score yet, shown as a placeholder instead of 0.
        binding.scaleValue.text = if (finalScore == 0) "--" else finalScore.toString()
        binding.scaleMinValue.setText(0.toString())
        binding.scaleMaxValue.setText(maxScore.toString())
        // Both scale labels get an em width equal to the digit count of `maxScore` (4 for 1000),
        // so they take the same width.
        binding.scaleMinValue.setEms(maxScore.toString().length)
        binding.scaleMaxValue.setEms(maxScore.toString().length)

        binding.haScoreRetakeSurveyButton.text = retakeButtonText
        binding.haScoreRetakeSurveyButton.setOnClickListener { surveyAction() }
        binding.haScoreRetakeSurveyButton.visibleOnlyIf(content.showSurveyButton)
        binding.tooltipIcon.setOnClickListener {
            viewModel.onTooltipIconClicked(fragmentMgr)
        }

        when {
            // Bands are checked in order: 0 is get-started, 1–399 (and any negative value) needs
            // work, 400–799 is almost there, 800 and up is doing great.
            finalScore == 0 -> {
                binding.haScoreHeader.text = binding.root.resources.getString(R.string.ha_score_header_get_started)
                haScoreColor = ContextCompat.getColor(binding.root.context, R.color.vermillion)
                haScoreText = ""
            }

            finalScore <= 399 -> {
                binding.haScoreHeader.text = binding.root.resources.getString(R.string.ha_score_header_need_work)
                haScoreColor = ContextCompat.getColor(binding.root.context, R.color.vermillion)
                haScoreText = binding.root.resources.getString(R.string.ha_score_need_work_desc)
            }

            finalScore <= 799 -> {
                binding.haScoreHeader.text = binding.root.resources.getString(R.string.ha_score_header_almost_there)
                haScoreColor = ContextCompat.getColor(binding.root.context, R.color.peacock)
                haScoreText = binding.root.resources.getString(R.string.ha_score_almost_there_desc)
            }

            else -> {
                binding.haScoreHeader.text = binding.root.resources.getString(R.string.ha_score_header_doing_great)
                haScoreColor = ContextCompat.getColor(binding.root.context, R.color.jade)
                haScoreText = binding.root.resources.getString(R.string.ha_score_doing_great_desc)
            }
        }
        binding.haScoreHeader.setAccessibilityHeadingCompat(true)
        // The background track is added before the colored series so the score arc is drawn over
        // it.
        loadBackgroundArc(binding.root.context, binding.haScoreArcView, binding.root.resources.getDimension(R.dimen.healthprofile_arc_width))
        loadScaleArc(finalScore, binding.haScoreArcView, haScoreColor, binding.root.resources.getDimension(R.dimen.healthprofile_arc_width))
        // The accessibility label is the localized prefix directly followed by the score digits.
        binding.arcLayout.contentDescription = binding.root.resources.getString(R.string.ha_score_your_health_score) + finalScore
        var haScoreContent = binding.haScoreDescription
        val seeMore = haScoreContent.resources.getString(R.string.ha_score_see_more)
        // With no score, only the no-score text is shown; otherwise band text, learn-more text,
        // any poor-area sentence and a closing link text are joined.
        if (finalScore == 0) {
            haScoreContent.text = haScoreContent.resources.getString(R.string.ha_score_no_score_desc)
        } else {
            haScoreContent.text =
                haScoreText +
                haScoreContent.resources.getString(R.string.ha_score_learn_more_desc) +
                returnPoorAreas(binding.root.resources) +
                haScoreContent.resources.getString(R.string.ha_score_learn_more)
        }

        // Set before truncation, so screen readers get the full description even while it is shown
        // collapsed.
        haScoreContent.contentDescription = haScoreContent.text

        binding.hascoreTooltipIcon.setOnClickListener {
            viewModel.onHaSoreTooltipIconClicked(fragmentMgr)
        }

        // Wraps the title's current text in the `x_header` format string for its spoken label.
        binding.healthfactorTitleTv.contentDescription = binding.root.resources.getString(R.string.x_header, binding.healthfactorTitleTv.text)

        // handle seeless / see more
        isNotExpanded = true
        // The tag is cleared so `makeTextViewResizable` stores this bind's full text in it, not
        // text kept from an earlier bind of a recycled view.
        haScoreContent = binding.haScoreDescription
        haScoreContent.tag = null
        // Starts collapsed to three lines with the see-more label appended.
        makeTextViewResizable(haScoreContent, 3, seeMore, true, binding.root.context)
        binding.haScoreSeemore.setOnClickListener {
            // Reassigning the same layout params forces a new layout pass, which fires the global
            // layout listener registered just after.
            haScoreContent.layoutParams = haScoreContent.layoutParams
            // Restores the full text saved in the tag so the next truncation starts from the
            // complete description, not the shortened one.
            haScoreContent.setText(haScoreContent.tag.toString(), TextView.BufferType.SPANNABLE)
            binding.haScoreDescription.invalidate()

            haScoreContent = binding.haScoreDescription
            // When collapsed, it expands with `maxLine` -1, which takes the full-text branch.
            // Otherwise it collapses back to three lines. The flag and spoken label flip each
            // time.
            if (isNotExpanded) {
                makeTextViewResizable(
                    haScoreContent,
                    -1,
                    binding.root.resources.getString(R.string.ha_score_see_less),
                    false,
                    binding.root.context
                )
                isNotExpanded = false
                binding.haScoreSeemore.contentDescription = binding.root.resources.getString(R.string.ha_score_see_less)
            } else {
                makeTextViewResizable(
                    haScoreContent,
                    3,
                    binding.root.context.getString(R.string.ha_score_see_more),
                    true,
                    binding.root.context
                )
                isNotExpanded = true
                binding.haScoreSeemore.contentDescription = binding.root.resources.getString(R.string.ha_score_show_more)
            }
        }

        binding.healthfactorviewpager.adapter = adapter
        // Facts are grouped into pages of up to four; for example, 9 facts give pages of 4, 4 and
        // 1.
        val healthFacts = content.asList(binding.root.resources).chunked(4)
        // With no facts, the whole facts section is hidden and the pager gets no list.
        if (healthFacts.isEmpty()) {
            binding.healthfactorSuccessCl.gone()
        } else {
            adapter.submitList(
                healthFacts.map {
                    // The source flag chooses which item holder type renders each page; both are
                    // marked as health-score pages.
                    if (this@HealthScoreViewHolder.isFromUhc) {
                        HealthScoreUhcItemViewHolder(it, viewModel, isHealthScore = true)
                    } else {
                        HealthScoreItemViewHolder(it, viewModel, isHealthScore = true)
                    }
                }
            )
            // Page indicator tabs are attached only when there is more than one page; a single
            // page hides them.
            if (healthFacts.size > 1) {
                TabLayoutMediator(binding.tabLayout, binding.healthfactorviewpager) { _, _ -> }.attach()
            } else {
                binding.tabLayout.visibility = View.GONE
            }
        }
    }

    @Suppress("NestedBlockDepth")
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean,
        context: Context
    ) {
        // Only the first call on a view stores the text, so the tag keeps the full description
        // across later toggles.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(@Suppress("RedundantSamConstructor")
            object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressWarnings("DEPRECATION")
                override fun onGlobalLayout() {
                    val text: String
                    val lineEndIndex: Int
                    var clickableLine = maxLine
                    // If the text has not been laid out yet, the listener stays registered and
                    // retries on the next layout pass.
                    if (tv.layout == null) {
                        // layout is null, we can't calculate anything
                        return
                    }
                    val obs = tv.viewTreeObserver
                    // The listener is removed once layout is available, so each call truncates the
                    // text at most once.
                    obs.removeOnGlobalLayoutListener(this)
                    // `maxLine` 0 keeps the first line, shortened by the label length to leave
                    // room for it.
                    if (maxLine == 0) {
                        lineEndIndex = tv.layout.getLineEnd(0)
                        text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1).toString() + " " + expandText
                    } else if (maxLine > 0 && tv.lineCount >= maxLine) {
                        lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
                        text = tv.text.subSequence(0, lineEndIndex - 2 - expandText.length + 1).toString() + " " + expandText
                    } else {
                        lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                        text = tv.text.subSequence(0, lineEndIndex).toString() + " " + expandText
                        clickableLine = lineEndIndex
                    }
                    tv.text = text
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    // The plain text is parsed as HTML before the label is made clickable, so the
                    // span offsets are computed on the parsed text.
                    tv.setText(
                        addClickablePartTextViewResizable(HtmlCompat.fromHtml(tv.text.toString(), 0), tv, clickableLine, expandText, viewMore, context),
                        TextView.BufferType.SPANNABLE
                    )
                }
            }
        )
    }

    private fun addClickablePartTextViewResizable(
        strSpanned: Spanned,
        tv: TextView?,
        maxLine: Int,
        spanableText: String,
        viewMore: Boolean,
        context: Context
    ): SpannableStringBuilder {
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)
        // The clickable span covers the first occurrence of the label in the text; if the label is
        // not found, the text is returned without a span.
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
     * Checks eight categories in a fixed order and collects the area names of those below the poor
     * threshold.
     */
    private fun returnPoorAreas(resources: Resources): String {
        val factors = mutableListOf<String>()
        returnFactorName(resources, content.stateOfMindScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.nicotineScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.exerciseScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.dietScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.alcoholScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.sleepScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.weightScore)?.let {
            factors.add(it)
        }
        returnFactorName(resources, content.stressScore)?.let {
            factors.add(it)
        }

        // For example, two poor categories give their names joined by ", " and placed inside the
        // `ha_score_increase_score` sentence. No poor categories give an empty string, so that
        // sentence is left out.
        val factorsText = if (factors.isNotEmpty()) factors.joinToString(", ") else ""
        if (factorsText.isBlank()) {
            return ""
        }
        return resources.getString(R.string.ha_score_increase_score, factorsText)
    }

    /**
     * Returns null when the score is at or above 0.40, or when the source name has no known area
     * string resource.
     */
    private fun returnFactorName(resources: Resources, categoryScore: CategoryScore): String? =
        if (categoryScore.value < haScoreMinVal) {
            getHealthFactorAreaName(categoryScore.sourceName)?.let {
                resources.getString(it)
            }
        } else {
            null
        }

    private fun loadBackgroundArc(context: Context, arcView: DecoView, arcWidth: Float) {
        // A grey track filled to its full range (100 of 100), hidden at first and then shown at
        // once by a zero-duration show event.
        val seriesItem1 = SeriesItem.Builder(ContextCompat.getColor(context, R.color.arc_background_color))
            .setRange(0f, 100f, 100f)
            .setInitialVisibility(false)
            .setLineWidth(arcWidth)
            .build()

        arcView.addSeries(seriesItem1)
        arcView.addEvent(
            DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDuration(0)
                .build()
        )

        val startAngle = 270
        val sweepAngle = 0
        arcView.configureAngles(startAngle, sweepAngle)
    }

    private fun loadScaleArc(healthScore: Int, arcView: DecoView, arcColor: Int, arcWidth: Float) {
        // A zero score adds no colored series, so only the background track appears.
        if (healthScore != 0) {
            // Converts the score to a percentage of the scale; for example, 650 gives 65.
            val score = (healthScore.toFloat() / maxScore) * 100
            val seriesItem1 = SeriesItem.Builder(arcColor)
                .setRange(0f, 100f, 0f)
                .setLineWidth(arcWidth)
                .build()

            // `addSeries` returns the series index, which the event targets to animate the arc
            // from 0 to the score over one second.
            val transformationsSeries1 = arcView.addSeries(seriesItem1)
            arcView.addEvent(
                DecoEvent.Builder(score)
                    .setIndex(transformationsSeries1)
                    .setDuration(1000)
                    .build()
            )
        }
    }

    /**
     * Inflates this item's view binding when the adapter creates a view for this item type.
     */
    override val viewBindingProvider =
        object : ViewBindingProvider<ViewHealthprofileHascoreBinding> {
            override val viewBindingType = ViewHealthprofileHascoreBinding::class.java
            override fun invoke(
                layoutInflater: LayoutInflater,
                root: ViewGroup,
                attachToRoot: Boolean
            ) =
                ViewHealthprofileHascoreBinding.inflate(layoutInflater, root, attachToRoot)
        }
}
