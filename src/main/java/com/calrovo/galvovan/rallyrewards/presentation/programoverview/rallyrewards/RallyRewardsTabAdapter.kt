/*
 * Backs a ViewPager2 with one landing fragment per tab. setTabs swaps the list and dispatches a
 * diff. Item ids come from each tab's enum ordinal, and createFragment maps a tab to its fragment.
 * Every override reads currentTabs, so the list must hold its new value before any notification
 * runs.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLandingFragment
import com.calrovo.galvovan.donations.presentation.landing.DonationsLandingFragment
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.GiftCardLandingFragment
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.MarketplaceLandingFragment
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesLandingFragment

/**
 * Pages of the coins rewards tab: one landing screen per reward kind, in the order of the content's
 * tabs.
 */
class RallyRewardsTabAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    private var currentTabs: List<RallyRewardsContent.Tab> = emptyList()

    val tabs: List<RallyRewardsContent.Tab>
        get() = currentTabs

    init {
        // Saved page state is restored only once the adapter reports items, which means after
        // setTabs has supplied a non-empty list.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    fun setTabs(value: List<RallyRewardsContent.Tab>) {
        val old = currentTabs
        // The list is assigned before dispatching, so getItemCount already returns the new size
        // while the notifications run.
        currentTabs = value
        // Tabs are compared by enum equality, and move detection is off. For example, going from
        // [MARKETPLACE, DONATIONS] to [DONATIONS, MARKETPLACE] is reported as removals and
        // inserts, not as a move.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == value[newItemPosition]
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == value[newItemPosition]
        }, false).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = currentTabs.size

    // Pages are keyed by tab, so a reordered list keeps each page's fragment.
    override fun getItemId(position: Int): Long = currentTabs[position].ordinal.toLong()

    /**
     * ViewPager2 uses this check to decide which kept fragments to discard, so a tab that has left
     * the list loses its fragment.
     */
    override fun containsItem(itemId: Long): Boolean = currentTabs.any { it.ordinal.toLong() == itemId }

    /**
     * The when has no else branch, so adding a Tab value stops compilation until that value is
     * mapped to a fragment.
     */
    override fun createFragment(position: Int): Fragment = when (currentTabs[position]) {
        RallyRewardsContent.Tab.DIRECT_EXCHANGE -> GiftCardLandingFragment()
        RallyRewardsContent.Tab.MARKETPLACE -> MarketplaceLandingFragment()
        RallyRewardsContent.Tab.DONATIONS -> DonationsLandingFragment()
        RallyRewardsContent.Tab.SWEEPSTAKES -> SweepstakesLandingFragment()
        RallyRewardsContent.Tab.AUCTIONS -> AuctionsLandingFragment()
    }
}
