/*
 * Shows one tab of program activities as a scrolling list. The fragment reads its tab position
 * from its arguments and, while its view is started, listens to the sections flow of its parent
 * fragment. Each emission is passed to the view model together with that position, and the content
 * that comes back is rendered by turning each content type into a list item. Instances must come
 * from newInstance so that the position argument exists before onViewCreated reads it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentProgramActivitiesListBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.ProgramActivitiesSectionsHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A single tab fragment displaying one type of activities items
 */
internal class ProgramActivitiesListFragment :
    BaseFragment<FragmentProgramActivitiesListBinding, ProgramActivitiesListContent>() {

    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = "ProgramOverview.AvailableActivities",
        pageTags = listOf(PageTag.REWARDS),
        clickInfo = ClickInfo(
            uiSection = "sub-nav",
            uiElementName = "available-activities"
        )
    )

    override val viewModel: ProgramActivitiesListViewModel by viewModels()

    override fun viewBinding(inflater: LayoutInflater): FragmentProgramActivitiesListBinding =
        FragmentProgramActivitiesListBinding.inflate(inflater)

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.programActivitiesListRecyclerView.adapter = adapter
        // requireArguments throws if the fragment was created without arguments; if the bundle
        // lacks the key, getInt returns 0, so the first tab is used.
        val sectionTabPosition = requireArguments().getInt(KEY_SECTION_TAB_POSITION)
        // The scope follows the view lifecycle rather than the fragment's, so collection ends when
        // the view is destroyed and does not outlive the binding it renders into.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // collect sections data and tell the viewModel to compute tab content
            (parentFragment as? ProgramActivitiesSectionsHolder)?.sections
                ?.onEach { viewModel.onSectionsChanged(sectionTabPosition, it) }
                ?.launchIn(this)
        }
    }

    override fun FragmentProgramActivitiesListBinding.render(content: ProgramActivitiesListContent) {
        // Each render submits the whole list, keeping the order of programActivityItemsContent, so
        // headers and activities appear in the sequence the view model produced.
        adapter.submitList(
            content.programActivityItemsContent.map {
                // The when has no else branch and is used as a value, so it compiles only while
                // these three branches cover every kind of item content, and a new kind needs its
                // own branch here.
                when (it) {
                    is ActivitiesSectionHeaderContent -> ActivitiesSectionHeaderItem(it)
                    is CustomSubSectionHeaderContent -> PoCustomSubSectionHeaderItem(it)
                    is ProgramActivitiesListActivityContent -> ProgramActivitiesListItem(it.activityItemContentV2)
                }
            }
        )
    }

    companion object {

        private const val KEY_SECTION_TAB_POSITION = "SECTION_TAB_POSITION"

        /**
         * Stores the tab position in the arguments bundle, which the framework keeps when it
         * recreates the fragment, unlike a constructor parameter.
         */
        fun newInstance(sectionTabPosition: Int) =
            ProgramActivitiesListFragment().apply {
                arguments = bundleOf(
                    KEY_SECTION_TAB_POSITION to sectionTabPosition
                )
            }
    }
}
