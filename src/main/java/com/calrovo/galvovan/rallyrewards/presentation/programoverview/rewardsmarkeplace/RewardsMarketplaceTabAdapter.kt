/*
 * Feeds the marketplace pager one fragment per entry of tabs, owned by the host's child fragment
 * manager and its view lifecycle. Assigning tabs diffs the old list against the new one and
 * dispatches the changes, and createFragment maps each tab's subtype to a new landing fragment.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calrovo.galvovan.choicerewards.presentation.giftcards.GiftCardsLandingFragment
import com.calrovo.galvovan.choicerewards.presentation.healthaccounts.HealthAccountsLandingFragment
import com.calrovo.galvovan.rallyrewards.presentation.choice.foryou.ForYouLandingFragment
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceContent.Tab

/**
 * Pages of the choice marketplace tab: For You, Rewards (gift cards) and Health.
 */
class RewardsMarketplaceTabAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    var tabs: List<Tab> = emptyList()
        set(value) {
            val old = field
            // Set before dispatching, so item counts read during the updates match the new list.
            field = value
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = old.size
                override fun getNewListSize(): Int = value.size
                // Tabs match by subtype alone, so [ForYou, Rewards] to [Rewards, Health] removes
                // ForYou, keeps Rewards and inserts Health.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    old[oldItemPosition]::class == value[newItemPosition]::class
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    old[oldItemPosition] == value[newItemPosition]
            }, false).dispatchUpdatesTo(this)
        }

    init {
        // The pager restores saved page state only once tabs holds at least one entry.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * With no else branch, each new Tab subtype needs its own branch here.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        is Tab.ForYouTab -> ForYouLandingFragment()
        is Tab.RewardsTab -> GiftCardsLandingFragment()
        is Tab.HealthTab -> HealthAccountsLandingFragment()
    }
}
