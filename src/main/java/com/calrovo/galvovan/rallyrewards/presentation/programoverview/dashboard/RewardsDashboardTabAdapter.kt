/*
 * Supplies the pages of a ViewPager2 rewards dashboard: each RewardsDashboardTab in the tabs list
 * maps to one child fragment, a page title and an accessibility description. Assigning tabs stores
 * the list, passes it to the diff callback, which moves its stored new list to old, and dispatches
 * the computed changes so pages are inserted, removed or rebound. Page ids come from the tab's
 * subtype, so each tab kind keeps one stable id across updates.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import android.content.res.Resources
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsFragment
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsFragment
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceFragment

class RewardsDashboardTabAdapter(
    fragment: Fragment,
    private val resources: Resources
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    var tabs: List<RewardsDashboardTab> = emptyList()
        set(value) {
            field = value
            // This runs only after construction, because diffCallback is initialized further down;
            // moves are not detected, so a reordered tab is reported as a removal plus an
            // insertion.
            DiffUtil.calculateDiff(diffCallback(value), false).dispatchUpdatesTo(this)
        }

    init {
        // Saved page state is not restored until the adapter has at least one tab, so restored
        // fragments are not matched against an empty list.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = tabItemId(tabs[position])

    override fun containsItem(itemId: Long): Boolean = tabs.any { tabItemId(it) == itemId }

    /**
     * All tabs of one subtype share one id, so the list is expected to hold at most one tab per
     * subtype; containsItem and areItemsTheSame rely on the same rule.
     */
    private fun tabItemId(tab: RewardsDashboardTab): Long = tab::class.java.name.hashCode().toLong()

    override fun createFragment(position: Int): BaseFragment<out ViewBinding, out Any> = when (tabs[position]) {
        is RewardsDashboardTab.RallyRewards -> RallyRewardsFragment().apply {
            val tab = tabs[position] as RewardsDashboardTab.RallyRewards
            // An arguments bundle is always attached here, empty when neither index nor section is
            // set; the marketplace branch below attaches one only when an index exists.
            val bundle = Bundle()
            tab.selectedTabIndex?.let { index ->
                bundle.putInt("RallyRewardsFragment.ARG_SELECTED_TAB_INDEX", index)
            }
            tab.section?.let { section ->
                bundle.putString("RallyRewardsFragment.ARG_SELECTED_SECTION", section)
            }
            arguments = bundle
        }
        is RewardsDashboardTab.RewardsMarketplace -> RewardsMarketplaceFragment().apply {
            val tab = tabs[position] as RewardsDashboardTab.RewardsMarketplace
            tab.selectedTabIndex?.let { index ->
                val bundle = Bundle()
                bundle.putInt("RewardsMarketplaceFragment.ARG_SELECTED_TAB_INDEX", index)
                arguments = bundle
            }
        }
        is RewardsDashboardTab.EmployerRewards -> EmployerRewardsFragment()
    }

    fun getPageTitle(position: Int): String = tabs[position].title

    // Content description for the tab: its name, then "tab x of y"
    fun getContentDescription(position: Int): String {
        // For the first of three tabs, the string gets the title, then 1, then 3.
        val title = tabs[position].title
        val tabCount = tabs.size
        return resources.getString(
            R.string.tab_name_tab_x_of_y, // tab name, tab x of y
            title,
            position + 1, // position is 0 based
            tabCount
        )
    }

    // Keeps the previous and current tab lists so each update can be diffed against the last one
    private val diffCallback = object : DiffUtil.Callback(), (List<RewardsDashboardTab>) -> DiffUtil.Callback {
        private var oldList: List<RewardsDashboardTab> = emptyList()
        private var newList: List<RewardsDashboardTab> = emptyList()

        // Called once per tabs assignment; the first assignment diffs against an empty list, so
        // every tab shows as inserted.
        override fun invoke(tabs: List<RewardsDashboardTab>): DiffUtil.Callback = apply {
            oldList = newList
            newList = tabs
        }
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Same subtype means same page, matching tabItemId; differing fields then count as a
            // content change, judged by equals in areContentsTheSame.
            return oldList[oldItemPosition]::class == newList[newItemPosition]::class
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
