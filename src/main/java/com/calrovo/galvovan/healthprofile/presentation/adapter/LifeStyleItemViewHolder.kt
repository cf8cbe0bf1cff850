/*
 * Binds one lifestyle entry into a single health factor row. The row shows a name, an indicator
 * image, an acuity description and bar, and a tap that logs analytics and then navigates through
 * the view model. Unlike the four-slot card, it never branches on conditions. It passes isFromUhc
 * to the image helpers and uses getHealthFactorDescription and getBarImage rather than the
 * health-score variants. The accessibility text is built from the views' text after they are set.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.util.getBarImage
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthfactorItemBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorAnalyticsName
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorDescription
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorImage
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthScoreImage
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class LifeStyleItemViewHolder(
    override val content: HealthProfileLifestyle,
    private val viewModel: HealthProfileViewModel,
    private val isHealthScore: Boolean,
    private val isFromUhc: Boolean
) : Item<ViewHealthfactorItemBinding> {
    /**
     * The class object serves as the id, so all instances share one id.
     */
    override val id: Any = LifeStyleItemViewHolder::class.java
    override val viewBindingProvider: ViewBindingProvider<ViewHealthfactorItemBinding> =
        object : ViewBindingProvider<ViewHealthfactorItemBinding> {
            override val viewBindingType: Class<ViewHealthfactorItemBinding> =
                ViewHealthfactorItemBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewHealthfactorItemBinding =
                ViewHealthfactorItemBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ViewHealthfactorItemBinding.bindContent() {
        val binding = this
        // Keeps only the title's last space-separated word with no suffix, so "Daily Exercise"
        // becomes "Exercise".
        binding.healthfactorName.text = content.title.split(" ").last()
        // isHealthScore chooses the image helper, and isFromUhc is forwarded as its second
        // argument.
        binding.healthfactorImage.setImageResource(if (isHealthScore) getHealthScoreImage(content.indicator, isFromUhc) else getHealthFactorImage(content.indicator, isFromUhc))
        // A null acuity becomes -1.0 here and in the bar image lookup below.
        binding.healthfactorDescription.setText(getHealthFactorDescription(content.acuity ?: -1.0))
        binding.healthfactorAcuity.apply {
            setImageResource(getBarImage(content.acuity ?: -1.0))
        }
        // The analytics event is logged before navigation, both using this row's entry.
        binding.healthfactorSection.setOnClickListener {
            viewModel.amplitudeHealthFactorDetail(getHealthFactorAnalyticsName(content.indicator))
            viewModel.goToHeathFactor(content)
        }
        // Reads back the name and description text set above, so these lines must come after those
        // assignments.
        binding.healthfactorDescription.contentDescription = binding.root.resources.getString(
            R.string.x_your_status,
            binding.healthfactorName.text,
            binding.healthfactorDescription.text
        )
        binding.healthfactorAcuity.contentDescription = binding.root.resources.getString(
            R.string.x_get_more_details_message,
            binding.healthfactorName.text
        )

    }
}
