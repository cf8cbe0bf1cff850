/*
 * Binds up to four lifestyle entries into the four fixed slots of one card layout. Each slot's
 * name, image, description, acuity and container views are gathered into parallel arrays indexed
 * by slot. Slots past the list size are hidden, and every listed entry is bound in list order. An
 * entry with conditions shows a conditions icon, a pluralised count and a dialog on tap. Any other
 * entry shows its title's last word, an indicator image, an acuity text and bar, and on tap logs
 * analytics and then navigates through the view model.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthscoreUhcItemBinding
import com.calrovo.galvovan.healthprofile.presentation.main.ConditionsDetailDialog
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorAnalyticsName
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreBarImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreDescription
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreImage
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthScoreUhcItemViewHolder(
    override val content: List<HealthProfileLifestyle>,
    private val viewModel: HealthProfileViewModel,
    private val isHealthScore: Boolean
) : Item<ViewHealthscoreUhcItemBinding> {
    /**
     * The id is the class object, so every instance of this item reports the same id whatever its
     * content.
     */
    override val id: Any = HealthScoreUhcItemViewHolder::class.java
    override val viewBindingProvider: ViewBindingProvider<ViewHealthscoreUhcItemBinding> =
        object : ViewBindingProvider<ViewHealthscoreUhcItemBinding> {
            override val viewBindingType: Class<ViewHealthscoreUhcItemBinding> =
                ViewHealthscoreUhcItemBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewHealthscoreUhcItemBinding =
                ViewHealthscoreUhcItemBinding.inflate(layoutInflater, parent, attachToParent)
        }

    private val haScoreMinVal: Double = 0.4

    override fun ViewHealthscoreUhcItemBinding.bindContent() {
        val binding = this
        // These five arrays are parallel: position n in each holds the views of layout slot n+1,
        // so their order must stay aligned.
        val healthFactorNames = arrayOf(
            binding.healthfactorName1,
            binding.healthfactorName2,
            binding.healthfactorName3,
            binding.healthfactorName4
        )
        val healthFactorImages = arrayOf(
            binding.healthfactorImage1,
            binding.healthfactorImage2,
            binding.healthfactorImage3,
            binding.healthfactorImage4
        )
        val healthFactorDescription = arrayOf(
            binding.healthfactorDescription1,
            binding.healthfactorDescription2,
            binding.healthfactorDescription3,
            binding.healthfactorDescription4
        )
        val healthFactorAcuity = arrayOf(
            binding.healthfactorAcuity1,
            binding.healthfactorAcuity2,
            binding.healthfactorAcuity3,
            binding.healthfactorAcuity4
        )
        val haScoreLayout = arrayOf(
            binding.haScoreLayout1,
            binding.haScoreLayout2,
            binding.haScoreLayout3,
            binding.haScoreLayout4
        )
        // Content must hold at most four entries, since a fifth would index past these arrays.
        // Slots beyond the list size are hidden and lose their click listener.
        haScoreLayout.forEachIndexed { slot, layout ->
            if (slot >= content.size) {
                layout.visibility = View.GONE
                layout.setOnClickListener(null)
            }
        }
        // Slot index for the current entry; it rises by one after each entry is bound.
        var index = 0
        content.forEach {
            // Set visible again because an earlier bind of this binding with a shorter list hid
            // this slot.
            haScoreLayout[index].visibility = View.VISIBLE
            // Entries with conditions show a conditions summary; the rest link to their health factor
            if (!it.conditionList.isNullOrEmpty()) {
                healthFactorImages[index].setImageResource(R.drawable.ic_conditions_healthfactor)
                // INVISIBLE rather than GONE keeps the acuity view's space in the row.
                healthFactorAcuity[index].visibility = View.INVISIBLE
                healthFactorNames[index].text = it.title
                it.conditionList?.let {
                    // getQuantityString picks the plural form from the count and also formats it
                    // in; three conditions selects the form for 3 and inserts 3.
                    healthFactorDescription[index].text =
                        binding.root.resources.getQuantityString(R.plurals.number_of_conditions, it.size, it.size)
                }
                // A null acuity falls back to -1.0 before the bar image lookup.
                healthFactorAcuity[index].setImageResource(getHealthScoreBarImage(it.acuity?: -1.0))

                // The listener ignores its View argument and captures the entry; it reads
                // conditionList again at tap time and does nothing if it is null.
                haScoreLayout[index].setOnClickListener { _ ->
                    it.conditionList?.let { conditions ->
                        val eventName = binding.root.resources.getString(R.string.conditions_title)
                            // The analytics event is logged under the localised conditions title
                            // before the dialog is shown.
                            viewModel.amplitudeHealthFactorDetail(eventName)

                        ConditionsDetailDialog(binding.root.context, conditions).show()
                    }

                }

            } else {
                // Keeps only the title's last space-separated word and appends a marker, so "Your
                // Sleep" becomes "Sleep  >"; a title with no spaces is kept whole.
                healthFactorNames[index].text = it.title.split(" ").last()+"  >"
                healthFactorNames[index].setAccessibilityHeadingCompat(true)

                // isHealthScore picks which image helper to use; the second argument is fixed to
                // true here, while the single-row item passes its own flag.
                healthFactorImages[index].setImageResource(
                    if (isHealthScore) getHealthScoreImage(it.indicator, true) else getHealthFactorImage(
                        it.indicator, true
                    )
                )
                healthFactorDescription[index].setText(getHealthScoreDescription(it.acuity ?: -1.0))
                healthFactorAcuity[index].apply {
                    // Restored to visible because a conditions entry bound earlier to this slot
                    // leaves it INVISIBLE.
                    visibility = View.VISIBLE
                    setImageResource(getHealthScoreBarImage(it.acuity ?: -1.0))
                }
                // A tap logs analytics named from the indicator first, then navigates with the
                // whole entry.
                haScoreLayout[index].setOnClickListener { _ ->
                    viewModel.amplitudeHealthFactorDetail(getHealthFactorAnalyticsName(it.indicator))
                    viewModel.goToHeathFactor(it)
                }
                // Built from the texts already set above, so it must come after them; the name
                // read back includes the "  >" suffix.
                healthFactorDescription[index].contentDescription = binding.root.resources.getString(
                    R.string.x_your_status,
                    healthFactorNames[index].text,
                    healthFactorDescription[index].text
                )
                healthFactorAcuity[index].contentDescription = binding.root.resources.getString(R.string.x_get_more_details_message,
                    healthFactorNames[index].text
                )
            }
            index++
        }
    }

}
