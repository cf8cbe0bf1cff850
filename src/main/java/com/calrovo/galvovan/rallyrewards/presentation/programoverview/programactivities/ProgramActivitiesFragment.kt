/*
 * Shows a program's activity sections as swipeable pages with a tab strip, passing each content
 * update from the view model to the page adapter and republishing the sections through the
 * sections state flow. onViewCreated builds the adapter, registers the page callback and attaches
 * the tab mediator, so it must run before render. Render then swaps the sections in, sizes the
 * offscreen page limit, toggles the tabs and jumps to the requested tab. When a swipe settles, the
 * current page title goes back to the view model, and onDestroyView undoes the view setup.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentProgramActivitiesBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ProgramActivitiesFragment : BaseFragment<FragmentProgramActivitiesBinding, ProgramActivitiesContent>(), ProgramActivitiesSectionsHolder {

    private val navArgs: ProgramActivitiesFragmentArgs by navArgs()
    override val viewModel by viewModel<ProgramActivitiesViewModel> {
        // The tab id from the navigation arguments is given to the view model's Koin definition as
        // its parameter.
        parametersOf(navArgs.tabId)
    }

    /**
     * Both are nullable because they exist only between onViewCreated and onDestroyView, which
     * sets them back to null.
     */
    private var tabAdapter: ProgramActivitiesTabAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    private val _sections: MutableStateFlow<List<ProgramActivitiesSection>> = MutableStateFlow(emptyList())
    override val sections: StateFlow<List<ProgramActivitiesSection>> = _sections.asStateFlow()

    /**
     * Returns true only while the pager is being dragged; idle and settling both yield false.
     */
    override val canChildScrollUpCallback: () -> Boolean = {
        viewPagerScrollState == ViewPager2.SCROLL_STATE_DRAGGING
    }

    var viewPagerScrollState: Int = ViewPager2.SCROLL_STATE_IDLE

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            viewPagerScrollState = state

            // Only a settled pager reports its page, so positions passed during a swipe or fling
            // never reach the view model.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val currentItem = viewBinding.programActivitiesViewPager.currentItem
                tabAdapter?.let {
                    viewModel.onPageChanged(it.getPageTitle(currentItem))
                }
            }
        }
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentProgramActivitiesBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarOptions(ToolbarOptions(title = getString(R.string.program_activities)))
        tabAdapter = ProgramActivitiesTabAdapter(
            this@ProgramActivitiesFragment,
            resources
        )

        programActivitiesViewPager.adapter = tabAdapter
        programActivitiesViewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // Sets up the tabs
        tabLayoutMediator = TabLayoutMediator(
            programActivitiesTabLayout,
            programActivitiesViewPager
        ) { tab, position ->
            tab.text = tabAdapter?.getPageTitle(position)
            tab.contentDescription = tabAdapter?.getContentDescription(position)
        }.apply { attach() }
        // with returns its last expression, so Unit makes the override return Unit rather than the
        // mediator.
        Unit
    }

    override fun FragmentProgramActivitiesBinding.render(content: ProgramActivitiesContent) {
        val sections = content.sections
        try {
            // Keeps the nested list's scroll position while the sections are replaced
            programActivitiesViewPager.getChildAt(0).let {
                val nestedRecyclerView = it as RecyclerView
                val layoutManagerState = nestedRecyclerView.layoutManager?.onSaveInstanceState()
                tabAdapter?.setSections(sections)
                nestedRecyclerView.layoutManager?.onRestoreInstanceState(layoutManagerState)
            }
        } catch (error: Error) {
            Timber.w("caught exception for recyclerView restore state: $error")
            tabAdapter?.setSections(sections)
        }

        // With 4 sections the limit is 3, so every page stays attached; with 0 or 1 sections the
        // expression is not positive and the default is used.
        programActivitiesViewPager.offscreenPageLimit = if (sections.size - 1 > 0) sections.size - 1 else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Tabs are shown only when there are at least two sections.
        programActivitiesTabLayout.visibleOnlyIf(sections.size > 1)

        // The adapter resolves the tab id to a position; the jump is skipped when the pager is
        // already there and is made without animation.
        tabAdapter?.setCurrentTab(content.currentTabId) { newTabPosition ->
            if (programActivitiesViewPager.currentItem != newTabPosition) {
                programActivitiesViewPager.setCurrentItem(newTabPosition, false)
            }
        }
        // The emission is held until the view lifecycle is at least started.
        this@ProgramActivitiesFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val newSourceList = content.sections
            _sections.emit(newSourceList)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onDestroyView() {
        // Teardown runs before super.onDestroyView so the binding is still available for
        // unregistering the callback.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabAdapter = null
        with(viewBinding) {
            programActivitiesViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        super.onDestroyView()
    }
}
