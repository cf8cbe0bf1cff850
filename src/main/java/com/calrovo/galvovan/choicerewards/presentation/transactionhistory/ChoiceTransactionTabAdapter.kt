/*
 * Supplies ViewPager2 pages from a list of ChoiceTransactionTab, creating one
 * AllTransactionHistoryFragment per tab with the history type that matches the tab's id. setTabs
 * replaces the list and passes it through a stateful DiffUtil callback that remembers the previous
 * list, so the pager gets insert, remove and change events instead of a full reload.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.AllTransactionHistoryFragment
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.ChoiceRewardHistoryType
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.ChoiceTransactionTab

/**
 * Reads the host's view lifecycle owner on construction, so the adapter can only be built once the
 * host fragment's view exists.
 */
class ChoiceTransactionTabAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    private var tabs = listOf<ChoiceTransactionTab>()

    fun setTabs(value: List<ChoiceTransactionTab>) {
        tabs = value
        // tabs is assigned before dispatching because getItemCount and createFragment read it
        // while the updates apply; with move detection off, reordered tabs arrive as removals plus
        // insertions.
        DiffUtil.calculateDiff(diffCallback.invoke(value), false).dispatchUpdatesTo(this)
    }

    /**
     * Serves both as the callback and as a function that loads it: each invoke shifts the last
     * list into oldList, so every setTabs call is diffed against the previous call's list.
     */
    private val diffCallback = object : DiffUtil.Callback(), (List<ChoiceTransactionTab>) -> DiffUtil.Callback {
        override fun invoke(tabs: List<ChoiceTransactionTab>): DiffUtil.Callback {
            oldList = newList // before the value changes, store it as the oldList
            newList = tabs // the new list can now be set
            return this
        }

        private var oldList = listOf<ChoiceTransactionTab>()
        private var newList = listOf<ChoiceTransactionTab>()

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        // Items match when their runtime classes match, and matched tabs are then compared with
        // equals to decide on a change event.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition]::class.java == newList[newItemPosition]::class.java

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Ids are positions, so any id in 0 until tabs.size counts as present whatever tab now sits
     * there.
     */
    override fun containsItem(itemId: Long): Boolean {
        val tabData = tabs.getOrNull(itemId.toInt())
        return tabData != null && tabs.contains(tabData)
    }

    /**
     * HRAContribution and HSAContribution map to the shorter HRA and HSA types; as a when
     * expression it must cover every Tabs value.
     */
    override fun createFragment(position: Int): AllTransactionHistoryFragment =
        when (tabs[position].id) {
            ChoiceTransactionTab.Tabs.All -> {
                AllTransactionHistoryFragment.newInstance(ChoiceRewardHistoryType.All)
            }
            ChoiceTransactionTab.Tabs.GiftCards -> {
                AllTransactionHistoryFragment.newInstance(ChoiceRewardHistoryType.GiftCards)
            }
            ChoiceTransactionTab.Tabs.PremiumDiscount -> {
                AllTransactionHistoryFragment.newInstance(ChoiceRewardHistoryType.PremiumDiscount)
            }
            ChoiceTransactionTab.Tabs.HRAContribution -> {
                AllTransactionHistoryFragment.newInstance(ChoiceRewardHistoryType.HRA)
            }
            ChoiceTransactionTab.Tabs.HSAContribution -> {
                AllTransactionHistoryFragment.newInstance(ChoiceRewardHistoryType.HSA)
            }
        }

    fun getPageTitle(position: Int): String? = tabs[position].title
}
