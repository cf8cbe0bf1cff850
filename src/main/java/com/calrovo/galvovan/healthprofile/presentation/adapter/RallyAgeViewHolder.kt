/*
 * Builds the rally age list item, inflating its own binding and filling it from the content's
 * rally and real ages. A config flag picks one of two layouts: a colored circle with the number
 * and a years-more-or-less message, or a mountain image with a graded title and a fixed message.
 * Both layouts grade the gap the same way: five or more years over, any amount over, or equal and
 * under. The retake button's text, visibility and click action come from the constructor and the
 * content.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthprofileRallyageBinding
import com.calrovo.galvovan.healthprofile.presentation.main.RallyAgeContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import kotlin.math.abs

class RallyAgeViewHolder(
    override val content: RallyAgeContent,
    private val rallyAgeConfigOn: Boolean,
    private val retakeButtonText: String,
    private val surveyAction: () -> Unit
) : Item<ViewHealthprofileRallyageBinding> {

    /**
     * Uses the class itself as the id, so every instance has the same id whatever its content.
     */
    override val id = RallyAgeViewHolder::class.java

    override val viewBindingProvider = object : ViewBindingProvider<ViewHealthprofileRallyageBinding> {
        override val viewBindingType = ViewHealthprofileRallyageBinding::class.java

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): ViewHealthprofileRallyageBinding =
            ViewHealthprofileRallyageBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ViewHealthprofileRallyageBinding.bindContent() {
        // A real age of zero hides the whole layout, but all the views below are still bound.
        rallyAgeLayout.visibleOnlyIf(content.realAge != 0)
        if (rallyAgeConfigOn) {
            rallyMountains.gone()
            rallyAgeCircle.visible()
            rallyageNumber.visible()
            rallyageTitle.text = root.resources.getString(R.string.your_rally_age)
            // This absolute gap is used both to pick the plural form and as the number in the
            // text; for example, rallyAge 47 and realAge 42 give diff 5.
            val diff = abs(content.rallyAge - content.realAge)
            rallyAgeCompare.text = when {
                content.rallyAge > content.realAge -> root.resources.getQuantityString(
                    R.plurals.years_more_than, diff, diff
                )

                content.rallyAge == content.realAge -> root.resources.getString(R.string.rally_age_same_real_age)

                else -> root.resources.getQuantityString(
                    R.plurals.years_less_than, diff, diff
                )
            }
            // Five or more years above the real age is shown as red
            rallyAgeCircle.setImageResource(
                when {
                    // Branches are checked from the top down. With realAge 40, a rallyAge of 45
                    // lands here, 44 falls to yellow, and 40 or 38 fall to green.
                    content.rallyAge >= content.realAge + 5 -> R.drawable.rally_age_red_circle
                    content.rallyAge > content.realAge -> R.drawable.rally_age_yellow_circle
                    else -> R.drawable.rally_age_green_circle
                }
            )
            rallyageNumber.text = content.rallyAge.toString()
        } else {
            rallyAgeCircle.gone()
            rallyageNumber.gone()
            rallyMountains.visible()
            when {
                content.rallyAge >= content.realAge + 5 -> {
                    rallyMountains.setImageResource(R.drawable.ic_mountain_red_1)
                    rallyageTitle.text =
                        root.resources.getString(R.string.rally_age_we_can_help)
                }
                content.rallyAge > content.realAge -> {
                    rallyMountains.setImageResource(R.drawable.ic_mountain_yellow_2)
                    rallyageTitle.text =
                        root.resources.getString(R.string.rally_age_almost_there)
                }
                else -> {
                    rallyMountains.setImageResource(R.drawable.ic_mountain_green_3)
                    rallyageTitle.text =
                        root.resources.getString(R.string.rally_age_doing_great)
                }
            }
            rallyAgeCompare.text =
                root.resources.getString(R.string.we_look_at_your_age_weight_habits_message)
        }
        rallyageRetakeSurveyButton.text = retakeButtonText
        rallyageRetakeSurveyButton.visibleOnlyIf(content.showSurvey)
        rallyageRetakeSurveyButton.setOnClickListener { surveyAction() }
        // Screen readers get the title and number text joined with no separator and passed as the
        // argument of the x_header string.
        rallyageTitle.contentDescription =
            root.resources.getString(
                R.string.x_header,
                TextUtils.concat(rallyageTitle.text, rallyageNumber.text)
            )
    }
}
