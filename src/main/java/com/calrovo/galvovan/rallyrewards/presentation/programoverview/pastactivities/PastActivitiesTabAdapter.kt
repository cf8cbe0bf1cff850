/*
 * Pages the past-activities tabs in a ViewPager2, creating one PastActivitiesListFragment per
 * section by position. setSections swaps the list and dispatches a DiffUtil result from a callback
 * that remembers the last list it received, so sections must change only through setSections for
 * the diff's old list to match what was shown. Stable ids combine each section's hash with its
 * position.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist.PastActivitiesListFragment

internal class PastActivitiesTabAdapter(
    fragment: Fragment,
    private val resources: Resources,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    private var sections: List<PastActivitiesSectionContent> = emptyList()

    // Keeps the previously set list so each call diffs it against the new one.
    private val diffCallback = object : DiffUtil.Callback(), (List<PastActivitiesSectionContent>) -> DiffUtil.Callback {
        private var oldList: List<PastActivitiesSectionContent> = emptyList()
        private var newList: List<PastActivitiesSectionContent> = emptyList()

        // Moves the previous new list into oldList; each call therefore diffs against the list
        // from the call before it.
        override fun invoke(newList: List<PastActivitiesSectionContent>): DiffUtil.Callback {
            oldList = this.newList
            this.newList = newList
            return this
        }

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        // Sections compare by whole equality, so an edited section counts as a removed and
        // inserted item, not a content change.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItemPosition < oldListSize && newItemPosition < newListSize && oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItemPosition < oldListSize && newItemPosition < newListSize && oldList[oldItemPosition] == newList[newItemPosition]
    }

    fun setSections(value: List<PastActivitiesSectionContent>) {
        sections = value
        DiffUtil.calculateDiff(diffCallback(value), true).dispatchUpdatesTo(this)
    }

    fun getPageTitle(position: Int) = if (position < sections.size) sections[position].tabTitle else ""

    fun setCurrentTab(tabName: String?, navigateToTab: (Int) -> Unit) {
        tabName?.let {
            val tabNames = sections.map { section -> section.tabTitle }
            val tabIndex = tabNames.indexOf(it)
            // indexOf returns -1 for an unknown title, which falls outside indices, so nothing
            // navigates; with duplicate titles the first match wins.
            if (tabIndex in sections.indices) {
                navigateToTab(tabIndex)
            }
        }
    }

    fun getContentDescription(position: Int): String {
        val pageTitle = getPageTitle(position)
        val totalTabs = itemCount
        // Position is zero-based, so the second of three tabs reads as tab 2 of 3.
        return resources.getString(R.string.tab_name_tab_x_of_y, pageTitle, position + 1, totalTabs)
    }

    override fun getItemCount(): Int = sections.size

    // A page is known by its section and position, so a section the diff removes and reinserts,
    // or that moves, gets a new page.
    override fun getItemId(position: Int): Long = itemIdOf(position)

    override fun containsItem(itemId: Long): Boolean = sections.indices.any { itemIdOf(it) == itemId }

    /**
     * The hash fills the high 32 bits and the position the low; hash 1 at position 2 gives (1 shl
     * 32) or 2 = 4294967298, so one section at two positions gets two ids.
     */
    private fun itemIdOf(position: Int): Long =
        (sections[position].hashCode().toLong() shl 32) or position.toLong()

    override fun createFragment(position: Int): Fragment =
        PastActivitiesListFragment.newInstance(position)
}
