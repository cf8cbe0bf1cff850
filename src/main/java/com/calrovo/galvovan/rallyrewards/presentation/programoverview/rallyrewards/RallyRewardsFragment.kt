/*
 * Shows a parent dashboard's inner rewards tabs as a ViewPager fed by RallyRewardsTabAdapter.
 * TabLayoutMediator links the pager to a TabLayout and builds a custom RallyRewardsTab for each
 * page. Each render replaces the adapter's tabs, picks the page to show from the fragment
 * arguments and hides the tab strip when there are no tabs. Each tab selection is reported to the
 * dashboard view model shared with the parent fragment. The adapter, mediator and listener are
 * created in onViewCreated and released in onDestroyView.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentRallyRewardsBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RallyRewardsFragment :
  BaseFragment<FragmentRallyRewardsBinding, RallyRewardsContent>() {
  /**
   * The fragment's own view model is built with the parent's dashboard view model as a parameter,
   * so both read the same dashboard state.
   */
  override val viewModel by viewModel<RallyRewardsViewModel> {
    parametersOf(rewardsDashboardViewModel)
  }
  // Shared with the parent dashboard fragment
  private val rewardsDashboardViewModel: RewardsDashboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // Resolved lazily from the parent fragment. requireParentFragment throws if this fragment is
    // not nested in another fragment.
    requireParentFragment().viewModel<RewardsDashboardViewModel>().value
  }

  private var tabAdapter: RallyRewardsTabAdapter? = null
  private var tabLayoutMediator: TabLayoutMediator? = null

  /**
   * The selection state is drawn by the custom tab view rather than by TabLayout.
   */
  private var tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
      (tab.customView as RallyRewardsTab).setSelected(true)

      // Skipped once the adapter is cleared. The page index is taken from the tag set in the
      // mediator callback, not from tab.position.
      tabAdapter?.tabs?.let { tabs ->
        val tabSection = tab.tag as RallyRewardsContent.Tab
        val tabIndex = tabs.indexOf(tabSection)
        rewardsDashboardViewModel.switchInnerTab(tabIndex)
      }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
      (tab.customView as RallyRewardsTab).setSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
      // No-op
    }
  }

  override fun viewBinding(inflater: LayoutInflater): FragmentRallyRewardsBinding {
    return FragmentRallyRewardsBinding.inflate(inflater)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(viewBinding) {
      super.onViewCreated(view, savedInstanceState)
      tabAdapter = RallyRewardsTabAdapter(this@RallyRewardsFragment)
      rallyRewardsViewPager.adapter = tabAdapter

      // The adapter must be set before attach, because TabLayoutMediator.attach throws when the
      // ViewPager2 has no adapter.
      tabLayoutMediator = createTabLayoutMediator(this).apply { attach() }

      rallyRewardsTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  override fun onDestroyView() {
    // The listener is removed and the adapter is cleared before super, while viewBinding is still
    // usable.
    viewBinding.rallyRewardsTabLayout.removeOnTabSelectedListener(tabSelectedListener)
    tabLayoutMediator?.detach()
    tabLayoutMediator = null
    tabAdapter = null
    viewBinding.rallyRewardsViewPager.adapter = null
    super.onDestroyView()
  }

  override fun FragmentRallyRewardsBinding.render(content: RallyRewardsContent) {
    updateTabs(this, content)
  }

  private fun updateTabs(binding: FragmentRallyRewardsBinding, content: RallyRewardsContent) {
    // Deferred until the view lifecycle is resumed, so tabs update only while the screen is
    // visible.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      // Inner Tabs
      tabAdapter?.setTabs(content.tabs)
      val selectedSection = arguments?.getString(ARG_SELECTED_SECTION)
      val selectedTabIndex = arguments?.getInt(ARG_SELECTED_TAB_INDEX)
      val rallyRewardsTabIndex = getRequestedRallyRewardsTabIndexIfAvailable(content)
      // The section argument wins only when the index argument is 0. Example: section "DONATIONS",
      // tabs [DIRECT_EXCHANGE, DONATIONS] and index 0 selects page 1. With index 2 it selects page
      // 2. A Bundle without the index key still yields 0 from getInt.
      if (selectedSection != null && rallyRewardsTabIndex >= 0 && selectedTabIndex != null && selectedTabIndex == 0) {
        setSelectedTab(rallyRewardsTabIndex)
      } else if (selectedTabIndex != null) {
        setSelectedTab(selectedTabIndex)
      }

      binding.rallyRewardsTabLayout.visibleOnlyIf(content.tabs.isNotEmpty())
    }
  }

  /**
   * Returns 0 when no section was passed or the name is unknown. It returns -1 when the section is
   * known but missing from the current tabs.
   */
  private fun getRequestedRallyRewardsTabIndexIfAvailable(rallyRewardsContent: RallyRewardsContent): Int {
    val selectedSection = arguments?.getString(ARG_SELECTED_SECTION)
    if (selectedSection != null) {
      val tabSection = getTabSection(selectedSection)
      if (tabSection != null) {
        return rallyRewardsContent.tabs.indexOf(tabSection)
      }
    }
    return 0
  }

  /**
   * Matches only these exact uppercase names.
   */
  private fun getTabSection(tabName: String?): RallyRewardsContent.Tab? {
    return when (tabName) {
      "DIRECT_EXCHANGE" -> RallyRewardsContent.Tab.DIRECT_EXCHANGE
      "MARKETPLACE" -> RallyRewardsContent.Tab.MARKETPLACE
      "DONATIONS" -> RallyRewardsContent.Tab.DONATIONS
      "SWEEPSTAKES" -> RallyRewardsContent.Tab.SWEEPSTAKES
      "AUCTIONS" -> RallyRewardsContent.Tab.AUCTIONS
      else -> null
    }
  }

  private fun setSelectedTab(index: Int) {
    // Setting the same item again is skipped. Passing false jumps to the page without a scroll
    // animation.
    if (viewBinding.rallyRewardsViewPager.currentItem != index) {
      viewBinding.rallyRewardsViewPager.setCurrentItem(index, false)
    }
  }

  private fun createTabLayoutMediator(binding: FragmentRallyRewardsBinding): TabLayoutMediator {
    // The callback runs for each page position and reads the adapter's tabs, so tabAdapter must be
    // set before the mediator attaches.
    return TabLayoutMediator(
      binding.rallyRewardsTabLayout,
      binding.rallyRewardsViewPager
    ) { tab, position ->
      val tabSection = requireNotNull(tabAdapter).tabs[position]
      val rallyRewardsTab = RallyRewardsTab(requireContext(), tabSection.titleRes, tabSection.iconRes)
      tab.customView = rallyRewardsTab
      // This tag is read back in onTabSelected to find the page index.
      tab.tag = tabSection
      // The custom view takes the clicks, so each click is forwarded to the tab to keep the
      // selection working.
      rallyRewardsTab.setOnClickListener {
        tab.select()
      }
    }
  }

  companion object {
    const val ARG_SELECTED_SECTION = "RallyRewardsFragment.ARG_SELECTED_SECTION"
    const val ARG_SELECTED_TAB_INDEX = "RallyRewardsFragment.ARG_SELECTED_TAB_INDEX"
  }
}
