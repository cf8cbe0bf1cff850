/*
 * Shows the rewards marketplace screen: a description, an optional redemption-history button, and
 * a ViewPager2 of tabs kept in step with a TabLayout by a TabLayoutMediator. Its view model is
 * built with the parent fragment's RewardsDashboardViewModel. Each rendered content replaces the
 * adapter's tabs and can move the pager to a requested index. Tab clicks are reported back through
 * the view model's setSelectedTab. The adapter, mediator and listener exist only between
 * onViewCreated and onDestroyView.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentRewardsMarketplaceBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsTab
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceContent.Tab
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class RewardsMarketplaceFragment :
    BaseFragment<FragmentRewardsMarketplaceBinding, RewardsMarketplaceContent>() {

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(
        "RewardsMarketplaceHomePage",
        listOf(PageTag.CHOICE_REWARDS),
    )

    // shared with the parent fragment's view model store
    private val rewardsDashboardViewModel: RewardsDashboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolving the view model against the parent fragment scopes it to the parent's store, so
        // the parent and this fragment get the same instance; requireParentFragment throws if
        // there is no parent.
        requireParentFragment().viewModel<RewardsDashboardViewModel>().value
    }

    override val viewModel: RewardsMarketplaceViewModel by viewModel {
        // Reading rewardsDashboardViewModel here triggers its lazy lookup the first time viewModel
        // is created.
        parametersOf(rewardsDashboardViewModel)
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentRewardsMarketplaceBinding.inflate(inflater)

    /**
     * Both are nullable because they are only valid while the view exists.
     */
    private var tabAdapter: RewardsMarketplaceTabAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    private var tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The tag is the Tab stored by createTabLayoutMediator. The view model is only
            // notified when the pager is not already on that position, so selections the mediator
            // makes after a page swipe are not echoed back.
            tabAdapter?.tabs?.indexOf(tab.tag as Tab)?.let { position ->
                val currentItem = viewBinding.rewardsMarketplaceViewPager.currentItem
                if (currentItem != position) {
                    viewModel.setSelectedTab(tab.tag as Tab)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // The cast holds for tabs built by the mediator, which always sets a RallyRewardsTab
            // as the custom view.
            val rallyRewardsTab = tab.customView as RallyRewardsTab
            rallyRewardsTab.isSelected = false
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // no-op
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabAdapter = RewardsMarketplaceTabAdapter(this)
        viewBinding.rewardsMarketplaceViewPager.adapter = tabAdapter

        // The adapter must be set first, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        tabLayoutMediator = createTabLayoutMediator(viewBinding).also { it.attach() }
        viewBinding.rewardsMarketplaceTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        viewBinding.rewardsMarketplaceTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabAdapter = null
        // Clearing the adapter drops the pager's reference to it once the view is gone.
        viewBinding.rewardsMarketplaceViewPager.adapter = null
        super.onDestroyView()
    }

    override fun FragmentRewardsMarketplaceBinding.render(content: RewardsMarketplaceContent) {
        description.text = content.description
        with(transactionHistoryButton) {
            visibleOnlyIf(content.showChoiceTransactionHistory)

            // Each render replaces the previous click listener rather than adding another.
            setOnClickListener {
                viewModel.viewRewardsRedemptionHistory()
            }
        }
        updateTabs(this, content)
    }

    private fun updateTabs(binding: FragmentRewardsMarketplaceBinding, content: RewardsMarketplaceContent) {
        // The tab update is suspended until the view lifecycle is resumed, so content rendered
        // while paused is applied on return.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            tabAdapter?.tabs = content.tabs
            // after tabs are set on the adapter, set the current item
            // if one is provided via the arguments
            arguments?.takeIf { content.tabs.isNotEmpty() && it.containsKey(ARG_SELECTED_TAB_INDEX) }?.let { bundle ->
                val tabIndex = bundle.getInt(ARG_SELECTED_TAB_INDEX)
                // The key is removed once applied, so later renders keep the user's selection.
                bundle.remove(ARG_SELECTED_TAB_INDEX)
                // The argument is applied before content.selectedTabIndex, so the content wins
                // when both are present: an argument of 2 and a content index of 0 leave the pager
                // on 0.
                setSelectedTab(tabIndex)
            }

            // if a new selection was provided via the content, set the
            // current item accordingly
            content.selectedTabIndex?.let { index ->
                setSelectedTab(index.toInt())
            }

            // The tab strip is hidden while there are no tabs.
            binding.rewardsMarketplaceTabLayout.visibleOnlyIf(content.tabs.isNotEmpty())
        }
    }

    private fun setSelectedTab(index: Int) {
        val currentItem = viewBinding.rewardsMarketplaceViewPager.currentItem
        // Skipping the call when already on the index avoids a redundant smooth scroll.
        if (currentItem != index) {
            viewBinding.rewardsMarketplaceViewPager.setCurrentItem(index, true)
        }
    }

    private fun createTabLayoutMediator(binding: FragmentRewardsMarketplaceBinding) =
        TabLayoutMediator(binding.rewardsMarketplaceTabLayout, binding.rewardsMarketplaceViewPager) { tab, position ->
            val adapter = requireNotNull(tabAdapter)
            // don't use tab.text to set title here as the tab title
            // is a part of the custom view.
            val rewardsTab = adapter.tabs[position]
            val context: Context = requireContext()
            val rallyRewardsTab = RallyRewardsTab(
                context = context,
                title = rewardsTab.title,
                iconRes = rewardsTab.iconRes,
            )
            tab.customView = rallyRewardsTab
            // onTabSelected reads this tag to find the tab's position.
            tab.tag = rewardsTab
            // The custom view consumes clicks, so it selects the tab itself, which then fires
            // onTabSelected.
            rallyRewardsTab.setOnClickListener {
                tab.select()
            }
        }

    override val viewTag: String
        get() = "examplecorp:example app:rewards:RewardsMarketplaceHomePage"

    companion object {
        /**
         * The caller supplies this key as an Int index; updateTabs applies it once and then
         * removes it.
         */
        const val ARG_SELECTED_TAB_INDEX = "RewardsMarketplaceFragment.ARG_SELECTED_TAB_INDEX"
    }
}
