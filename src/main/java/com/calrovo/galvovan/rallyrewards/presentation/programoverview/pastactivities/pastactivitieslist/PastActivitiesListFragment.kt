/*
 * Shows one tab's past activities. On view creation it attaches the list adapter and reads the tab
 * position from its arguments. Then, while the view is started, it forwards each sections emission
 * from the parent holder, with that position, to the view model. Content comes back through
 * render, which switches between the list and the empty state and maps each entry to an adapter
 * item. Create it through newInstance so the argument is set.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentPastActivitiesListBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.PastActivitiesSectionContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.PastActivitiesSectionsHolder
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ActivitiesSectionHeaderItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A fragment that displays the list of past activities of one section tab.
 */
internal class PastActivitiesListFragment : BaseFragment<FragmentPastActivitiesListBinding, PastActivitiesSectionContent>() {

    private val adapter by viewScoped { Item.listAdapter() }

    override val viewModel: PastActivitiesListViewModel by viewModels()

    override fun viewBinding(inflater: LayoutInflater): FragmentPastActivitiesListBinding =
        FragmentPastActivitiesListBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        pastActivitiesListRecyclerView.adapter = adapter
        // This key must match the one written in newInstance; if the key is missing, getInt yields
        // 0, the first tab.
        val tabPosition = requireArguments().getInt("SECTION_TAB_POSITION")

        // Forwards the parent's sections to the view model while the view is started
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            (parentFragment as? PastActivitiesSectionsHolder)
                ?.sections
                ?.onEach { viewModel.onSectionsChanged(tabPosition, it) }
                ?.launchIn(this)
        }
        // onViewCreated has an expression body over with, so the block must end in Unit rather
        // than the Job returned by launchWhenStarted.
        Unit
    }

    override fun FragmentPastActivitiesListBinding.render(content: PastActivitiesSectionContent) {
        pastActivitiesListRecyclerView.visibleOnlyIf(content.showActivitiesList)
        pastActivitiesEmptyStateGroup.visibleOnlyIf(content.showEmptyState)
        // Entries are mapped by subtype in order. For example, a header entry followed by two
        // activity entries becomes one ActivitiesSectionHeaderItem and then two
        // PastActivitiesListItem.
        val newList = content.listItems.map {
            when (it) {
                is PastActivitiesListItemContent.ActivityItemContent -> PastActivitiesListItem(it.content)
                is PastActivitiesListItemContent.HeaderItemContent -> ActivitiesSectionHeaderItem(it.header)
            }
        }
        adapter.submitList(newList)
    }

    /**
     * Companion object responsible for creating the new instance of given fragment.
     */
    companion object {
        /**
         * Stores the position under the same key that onViewCreated reads.
         */
        fun newInstance(sectionTabPosition: Int): PastActivitiesListFragment = PastActivitiesListFragment().apply {
            arguments = bundleOf("SECTION_TAB_POSITION" to sectionTabPosition)
        }
    }
}
