/*
 * Shows past activities as tabbed pages in a ViewPager2, with tab labels bound through
 * TabLayoutMediator and a view model built from the navigation header argument. Each render loads
 * the content's sections into the tab adapter while keeping the pager's scroll position, sets the
 * toolbar, shows tabs only when there is more than one section, and moves to the content's current
 * tab. The same sections are then republished through a StateFlow once the view is started. When a
 * swipe settles, the shown tab title goes to the view model. The adapter is created in
 * onViewCreated, so render needs that step to have run first.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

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
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentPastActivitiesBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class PastActivitiesFragment :
    BaseFragment<FragmentPastActivitiesBinding, PastActivitiesContent>(),
    PastActivitiesSectionsHolder {
    private val navArgs by navArgs<PastActivitiesFragmentArgs>()
    override val viewModel by viewModel<PastActivitiesViewModel> {
        // navArgs is lazy, so the header argument is read only when the view model is first
        // created.
        parametersOf(navArgs.header)
    }

    /**
     * These are set only between onViewCreated and onDestroyView, which is why every use goes
     * through a safe call.
     */
    private var tabAdapter: PastActivitiesTabAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    private val _sections = MutableStateFlow<List<PastActivitiesSectionContent>>(emptyList())
    /**
     * The list stays empty until a render runs while the view is at least started.
     */
    override val sections: StateFlow<List<PastActivitiesSectionContent>> = _sections.asStateFlow()

    var viewPagerScrollState: Int = ViewPager2.SCROLL_STATE_IDLE
    /**
     * This returns true only while the user drags the pager, and false for the idle and settling
     * states.
     */
    override val canChildScrollUpCallback: () -> Boolean = { viewPagerScrollState == ViewPager2.SCROLL_STATE_DRAGGING }
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            viewPagerScrollState = state
            // Only the idle state reports, so a swipe gives one onPageChanged call, for the page
            // it came to rest on.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val currentItem = viewBinding.pastActivitiesViewPager.currentItem
                tabAdapter?.let {
                    viewModel.onPageChanged(it.getPageTitle(currentItem))
                }
            }
        }
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentPastActivitiesBinding {
        return FragmentPastActivitiesBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)
        tabAdapter = PastActivitiesTabAdapter(this@PastActivitiesFragment, resources)
        pastActivitiesViewPager.adapter = tabAdapter
        pastActivitiesViewPager.registerOnPageChangeCallback(onPageChangeCallback)

        tabLayoutMediator = TabLayoutMediator(
            pastActivitiesTabLayout,
            pastActivitiesViewPager,
            { tab, position ->
                tab.text = tabAdapter?.getPageTitle(position)
                tab.contentDescription = tabAdapter?.getContentDescription(position)
            }
        ).also { it.attach() }
    }

    override fun FragmentPastActivitiesBinding.render(content: PastActivitiesContent) {
        val sections = content.sections
        setToolbarOptions(ToolbarOptions(content.toolbarTitle))

        // fall back to a plain section update if restoring the recyclerView state fails
        try {
            // save the current recyclerview scroll position for reapplying after re-render
            val recyclerView = pastActivitiesViewPager.getChildAt(0) as RecyclerView
            // The first child of a ViewPager2 is its inner RecyclerView. Saving the layout manager
            // state before setSections and restoring it afterwards keeps the scroll position when
            // the data changes.
            val recyclerViewState = recyclerView.layoutManager?.onSaveInstanceState()

            tabAdapter?.setSections(sections)

            // restore last recyclerview scroll position
            recyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
        } catch (e: Error) {
            Timber.w("caught exception for recyclerView restore state: $e")
            // Sections are still applied when the restore fails, just without the saved position.
            tabAdapter?.setSections(sections)
        }

        // With 3 sections the limit is 2, so every page stays alive. With 0 or 1 section it is -1,
        // the ViewPager2 default.
        pastActivitiesViewPager.offscreenPageLimit = if (sections.size - 1 > 0) sections.size - 1 else -1

        val showTabs = sections.size > 1
        pastActivitiesTabLayout.visibleOnlyIf(showTabs)

        tabAdapter?.setCurrentTab(content.currentTabId) {
            // The jump is skipped when the pager is already on that tab, and it happens without
            // the smooth-scroll animation.
            if (pastActivitiesViewPager.currentItem != it) {
                pastActivitiesViewPager.setCurrentItem(it, false)
            }
        }

        // emit the sections once the view is started
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            _sections.emit(content.sections)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onDestroyView() {
        // Cleanup runs before super.onDestroyView, while viewBinding can still be used to
        // unregister the callback.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabAdapter = null
        viewBinding.pastActivitiesViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }
}
