/*
 * Binds the lifestyles-and-conditions section of the health profile as a horizontally scrolling
 * two-row grid. Each lifestyle entry that passes the filter in asListItems becomes its own
 * LifeStyleItemViewHolder. All conditions together become one ConditionViewHolder, appended last.
 * With nothing to show, the whole section is hidden. The list adapter is created once per item and
 * reused on every bind.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthprofileHealthfactorBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorsContent
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.util.checkInvalidInformation
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthFactorViewHolder(
    override val content: HealthFactorsContent,
    private val viewModel: HealthProfileViewModel,
    private val isFromUhc: Boolean
) : Item<ViewHealthprofileHealthfactorBinding> {
    override val id = HealthFactorViewHolder::class.java

    override val viewBindingProvider =
        ViewBindingProvider(ViewHealthprofileHealthfactorBinding::inflate)

    private val adapter = Item.listAdapter()

    override fun ViewHealthprofileHealthfactorBinding.bindContent() {
        val binding = this
        // Announces the title through the x_header format string, wrapping whatever text the title
        // view already holds.
        binding.healthfactorTitleTv.contentDescription =
            binding.root.resources.getString(R.string.x_header, binding.healthfactorTitleTv.text)
        // Two spans with horizontal orientation fill two rows and scroll sideways; for example,
        // five items lay out as three columns, the last holding one item.
        binding.healthfactorRv.layoutManager = GridLayoutManager(
            binding.healthfactorRv.context,
            2,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.healthfactorRv.adapter = adapter
        val items = mutableListOf<Item<*>>()
        items.addAll(asListItems(content.lifestyle, isFromUhc))
        if (content.conditions.isNotEmpty()) {
            items.add(asItem(content.conditions))
        }
        if (items.isEmpty()) {
            binding.lifestylesConditionsSection.gone()
        } else {
            binding.lifestylesConditionsSection.visibility = View.VISIBLE
            adapter.submitList(items)

            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a different
            // fling listener, so the snap helper and indicator are attached only on the first bind
            // of this view.
            if (binding.healthfactorRv.onFlingListener == null) {
                val snapHelper: SnapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(binding.healthfactorRv)
                binding.healthfactorIndicator.attachToRecyclerView(binding.healthfactorRv, snapHelper)
            }
        }
    }

    private fun asListItems(lifestyles: List<HealthProfileLifestyle>, isFromUhc: Boolean): Collection<Item<*>> {
        val list = mutableListOf<Item<*>>()
        lifestyles.forEach {
            // Entries with no acuity or an acuity of -1.0 are skipped, as are those whose
            // description checkInvalidInformation flags.
            if (it.acuity != null && it.acuity != -1.0) {
                if(checkInvalidInformation(it.description)){
                    // this is dummy info
                }else{
                    list.add(LifeStyleItemViewHolder(it, viewModel, false, isFromUhc))
                }
            }
        }
        return list
    }

    private fun asItem(conditions: List<HealthProfileCondition>) = ConditionViewHolder(conditions, viewModel)
}
