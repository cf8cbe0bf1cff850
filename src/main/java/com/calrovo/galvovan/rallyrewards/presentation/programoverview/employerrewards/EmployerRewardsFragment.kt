/*
 * Shows employer rewards as a recycler list and a notification banner, both filled in by the
 * render override. The view model is created with the parent fragment's dashboard view model as a
 * parameter, so this fragment must be hosted inside a parent fragment. onViewCreated attaches the
 * view-scoped adapter, onStart forwards to the view model, and onPause hides the banner. Each
 * render call maps the item contents to list items, submits them, and passes the banner content to
 * the banner.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentEmployerRewardsBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmployerRewardsFragment :
    BaseFragment<FragmentEmployerRewardsBinding, EmployerRewardsContent>() {

  override fun viewBinding(inflater: LayoutInflater): FragmentEmployerRewardsBinding {
    return FragmentEmployerRewardsBinding.inflate(inflater)
  }

  /**
   * When this is first resolved it reads rewardsDashboardViewModel, so requireParentFragment
   * throws if there is no parent fragment.
   */
  override val viewModel: EmployerRewardsViewModel by viewModel {
    parametersOf(rewardsDashboardViewModel)
  }

  // Shared with the parent fragment, resolved lazily on first access
  private val rewardsDashboardViewModel: RewardsDashboardViewModel by
      lazy(LazyThreadSafetyMode.NONE) {
        // The view model comes from the parent's scope, so this fragment and its parent use the
        // same dashboard instance.
        requireParentFragment().getViewModel<RewardsDashboardViewModel>()
      }
  private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpRecyclerView()
  }

  private fun setUpRecyclerView() {
    viewBinding.employerRewardsRecyclerView.adapter = adapter
  }

  override fun onStart() {
    super.onStart()
    viewModel.onStart()
  }

  override fun onPause() {
    super.onPause()

    viewBinding.rewardsNotificationBanner.gone()
  }

  override fun FragmentEmployerRewardsBinding.render(content: EmployerRewardsContent) {
    // asListItems turns each item content into its list item before the list is handed to the
    // adapter.
    val list = content.listContent.asListItems()
    adapter.submitList(list)

    rewardsNotificationBanner.setContent(content.notificationBannerContent)
  }
}
