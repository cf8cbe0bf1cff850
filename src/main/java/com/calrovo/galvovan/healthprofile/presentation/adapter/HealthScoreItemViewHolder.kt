/*
 * Binds a card of up to four lifestyle entries, each into one of four fixed slots whose views are
 * gathered into parallel lists indexed by entry position. An entry without conditions shows an
 * image chosen by isHealthScore, and its acuity drives the description, bar and error icon;
 * tapping it opens the health factor screen through viewModel. An entry with conditions shows a
 * condition count and opens ConditionsDetailDialog. Every tap first sends an analytics event
 * through viewModel.amplitudeHealthFactorDetail. content must hold at most four entries, since
 * each index addresses the four-element slot lists.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthscoreItemBinding
import com.calrovo.galvovan.healthprofile.presentation.main.ConditionsDetailDialog
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorAnalyticsName
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreBarImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreDescription
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreImage
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthScoreItemViewHolder(
    override val content: List<HealthProfileLifestyle>,
    private val viewModel: HealthProfileViewModel,
    private val isHealthScore: Boolean,
) : Item<ViewHealthscoreItemBinding> {
    /**
     * Acuity threshold for the error icon: an acuity of 0.4 hides it, while 0.39, or a null acuity
     * mapped to -1.0, shows it.
     */
    private val haScoreMinVal = 0.4
    override val id: Any = HealthScoreItemViewHolder::class.java
    override val viewBindingProvider: ViewBindingProvider<ViewHealthscoreItemBinding> =
        object : ViewBindingProvider<ViewHealthscoreItemBinding> {
            override val viewBindingType = ViewHealthscoreItemBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ViewHealthscoreItemBinding = ViewHealthscoreItemBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ViewHealthscoreItemBinding.bindContent() {
        val binding = this
        val nameViews = listOf(
            binding.healthfactorName1,
            binding.healthfactorName2,
            binding.healthfactorName3,
            binding.healthfactorName4,
        )
        val imageViews = listOf(
            binding.healthfactorImage1,
            binding.healthfactorImage2,
            binding.healthfactorImage3,
            binding.healthfactorImage4,
        )
        val errorIndicators = listOf(
            binding.errorIndicator1,
            binding.errorIndicator2,
            binding.errorIndicator3,
            binding.errorIndicator4,
        )
        val detailViews = listOf(
            binding.healthfactorDescription1,
            binding.healthfactorDescription2,
            binding.healthfactorDescription3,
            binding.healthfactorDescription4,
        )
        val barImageViews = listOf(
            binding.healthfactorAcuity1,
            binding.healthfactorAcuity2,
            binding.healthfactorAcuity3,
            binding.healthfactorAcuity4,
        )
        val layoutContainers = listOf(
            binding.haScoreLayout1,
            binding.haScoreLayout2,
            binding.haScoreLayout3,
            binding.haScoreLayout4,
        )

        // Hides the slots that have no entry; with two entries, slots at index 2 and 3 become
        // GONE, and with an empty list all four are hidden.
        for (index in content.size until layoutContainers.size) {
            layoutContainers[index].visibility = View.GONE
        }
        for ((index, lifestyle) in content.withIndex()) {
            // The bar is made visible explicitly because the conditions branch below sets it
            // INVISIBLE.
            layoutContainers[index].visibility = View.VISIBLE
            barImageViews[index].visibility = View.VISIBLE
            if (lifestyle.conditionList.isNullOrEmpty()) {
                // Only the last space-separated word of the title is shown, e.g. "Sleep quality"
                // gives "quality"; a one-word title is kept whole.
                nameViews[index].text = lifestyle.title.split(" ").last()
                nameViews[index].setAccessibilityHeadingCompat(true)
                // Both image lookups take the indicator with isFromUhc = false; isHealthScore only
                // selects which lookup is used.
                imageViews[index].setImageResource(
                    if (isHealthScore) getHealthScoreImage(lifestyle.indicator, isFromUhc = false) else getHealthFactorImage(
                        lifestyle.indicator,
                        isFromUhc = false,
                    ),
                )
                // A null acuity becomes -1.0, which is below haScoreMinVal, so the error icon
                // shows; the same -1.0 feeds the description and bar lookups.
                errorIndicators[index].visibility = getErrorIconVisibility(lifestyle.acuity ?: -1.0)
                detailViews[index].setText(getHealthScoreDescription(
                    lifestyle.acuity ?: -1.0,
                ))
                barImageViews[index].setImageResource(
                    getHealthScoreBarImage(
                        lifestyle.acuity ?: -1.0,
                    ),
                )

                // The analytics event is sent before navigation, using the analytics name derived
                // from the indicator.
                layoutContainers[index].setOnClickListener {
                    viewModel.amplitudeHealthFactorDetail(getHealthFactorAnalyticsName(lifestyle.indicator))
                    viewModel.goToHeathFactor(lifestyle)
                }
                // Built after the name and description texts are set, so the description reads the
                // values just bound.
                detailViews[index].contentDescription = binding.root.resources.getString(
                    R.string.x_your_status,
                    nameViews[index].text,
                    detailViews[index].text,
                )
                barImageViews[index].contentDescription = binding.root.resources.getString(R.string.x_get_more_details_message, nameViews[index].text)
            } else {
                // For entries with conditions the full title is used, and the bar is hidden rather
                // than removed so the slot layout keeps its size.
                imageViews[index].setImageResource(R.drawable.ic_conditions_healthfactor)
                barImageViews[index].visibility = View.INVISIBLE
                nameViews[index].text = lifestyle.title
                // The count is passed twice: once to pick the plural form and once as the format
                // argument, e.g. 3 conditions yields the plural string for 3.
                lifestyle.conditionList?.let { conditionList ->
                    detailViews[index].text = binding.root.resources.getQuantityString(
                        R.plurals.number_of_conditions,
                        conditionList.size,
                        conditionList.size,
                    )
                }
                barImageViews[index].setImageResource(
                    getHealthScoreBarImage(
                        lifestyle.acuity ?: -1.0,
                    ),
                )
                // The click does something only if conditionList is non-null when tapped; it logs
                // using the conditions_title string and then shows the dialog with that list.
                layoutContainers[index].setOnClickListener {
                    lifestyle.conditionList?.let { conditionList ->
                        viewModel.amplitudeHealthFactorDetail(binding.root.resources.getString(R.string.conditions_title))
                        ConditionsDetailDialog(binding.root.context, conditionList).show()
                    }
                }
            }
        }
    }

    /**
     * Returns GONE at or above haScoreMinVal and VISIBLE below it, e.g. 0.5 gives GONE and 0.2
     * gives VISIBLE.
     */
    private fun getErrorIconVisibility(haScoreAcuity: Double) =
        if (haScoreAcuity >= haScoreMinVal) {
            View.GONE
        } else {
            View.VISIBLE
        }
}
