/*
 * Renders the rewards dashboard from RewardsDashboardContent that the view model emits, and drives
 * the toolbar menu, banner, first-time dialog and a tabbed ViewPager2 from it. The view model
 * receives lifecycle signals and user actions: menu clicks, dialog choices and page changes.
 * onPrepareOptionsMenu captures the menu items and widget view that render later updates, so
 * render skips them until the menu exists. The selected tab index is saved in the instance state,
 * restored in onCreate and handed to the view model in onStart. onViewCreated builds the adapter
 * and tab mediator that onDestroyView tears down.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.choicerewards.presentation.dialog.ChoiceFirstTimeUserDialog
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentRewardsDashboardBinding
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import ditto.DittoButton
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RewardsDashboardFragment : BaseFragment<FragmentRewardsDashboardBinding, RewardsDashboardContent>() {
    override val viewModel: RewardsDashboardViewModel by viewModel()

    /**
     * Created in onViewCreated and set back to null in onDestroyView, so it never outlives the
     * view hierarchy it links.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabAdapter: RewardsDashboardTabAdapter? = null
    /**
     * Found inside the balance-widget menu item's action view by onPrepareOptionsMenu; render
     * pushes widget content into it.
     */
    private var rewardsMiniBalanceWidgetView: MiniBalanceWidgetView? = null

    private val args: RewardsDashboardFragmentArgs by navArgs()

    private var choiceFirstTimeUserDialog: ChoiceFirstTimeUserDialog? = null

    /**
     * Null until a page is selected or a non-negative index is restored; read by onStart and
     * onSaveInstanceState.
     */
    private var lastSelectedTabIndex: Int? = null

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.onViewStateRestored()
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentRewardsDashboardBinding {
        return FragmentRewardsDashboardBinding.inflate(inflater).also {
            // The navigation icon value depends only on whether Koin can resolve a
            // DismissFragmentCallBack: 0 if it can, null if not.
            setToolbarOptions(
                ToolbarOptions(
                    navigationIcon = if (getKoin().getOrNull<DismissFragmentCallBack>() != null) 0 else null
                )
            )
        }
    }

    override fun FragmentRewardsDashboardBinding.render(content: RewardsDashboardContent) {
        val binding = this
        showDisabledState(!content.isRewardsEnabled)

        if (content.showChoiceFirstTimeUserDialog) {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing, and content is present. Repeated renders while it is open therefore neither
            // stack dialogs nor repeat the three view model calls below.
            if ((choiceFirstTimeUserDialog == null || choiceFirstTimeUserDialog?.isShowing == false) &&
                content.choiceFirstTimeUserDialogContent != null
            ) {
                choiceFirstTimeUserDialog = ChoiceFirstTimeUserDialog(
                    requireContext(),
                    content.choiceFirstTimeUserDialogContent
                ) { viewModel.onChoiceRewardsDialogSelected() }
                choiceFirstTimeUserDialog?.show()
                viewModel.sendChoiceFTUEShownSplashRequest()
                viewModel.amplitudePageNavForChoiceRewardsDialog()
                viewModel.setFlagsForFTUEDialogShown()
            }
        }

        // Re-applied on every render so the title follows content and the menu resource stays
        // attached.
        setToolbarOptions(
            ToolbarOptions(
                title = content.pageTitle,
                navigationIcon = if (getKoin().getOrNull<DismissFragmentCallBack>() != null) {
                    0
                } else {
                    null
                },
                menuId = R.menu.menu_rewards
            )
        )

        // Null until onPrepareOptionsMenu has run, so cart updates are skipped on renders that
        // come earlier.
        cartMenuItem?.let {
            val shoppingCartTv: DittoButton? = cartMenuItem?.actionView?.findViewById(R.id.shopping_cart_tv)

            // White under the ZALDATIX design system, the brand color otherwise.
            var dsColor = Ditto.theme.colors.white
            if (Ditto.theme.designSystem != DittoDesignSystem.ZALDATIX) {
                dsColor = Ditto.theme.colors.brand
            }

            // Both the absolute and the relative drawable arrays are tinted. The text color is set
            // inside each loop, once per drawable slot.
            shoppingCartTv?.compoundDrawables?.forEach { drawable ->
                drawable?.setTint(dsColor)
                shoppingCartTv.setTextColor(dsColor)
            }
            shoppingCartTv?.compoundDrawablesRelative?.forEach { drawable ->
                drawable?.setTint(dsColor)
                shoppingCartTv.setTextColor(dsColor)
            }

            it.isVisible = content.rewardCart.showCart
            shoppingCartTv?.text = content.rewardCart.cartItems
            shoppingCartTv?.contentDescription = content.rewardCart.contentDescription
        }

        settingsMenuItem?.isVisible = content.showSettings

        // Null content leaves the widget showing whatever was last set.
        if (content.miniBalanceWidgetContent != null) {
            rewardsMiniBalanceWidgetView?.setContent(content.miniBalanceWidgetContent!!)
        }
        miniBalanceWidgetMenuItem?.isVisible = content.showBalanceWidget

        // Banner, tabs and pager are updated only while rewards are enabled; the disabled case is
        // handled by showDisabledState above.
        if (content.isRewardsEnabled) {
            binding.yourOverviewBanner.setContent(content.bannerContent)

            binding.yourOverviewBanner.contentDescription = content.yourOverviewContentDescription

            tabAdapter?.tabs = content.availableTabs
            // The guard skips the call when the pager is already there. Jumping with smoothScroll
            // false still fires onPageChangeCallback, which reports the tab back to the view
            // model.
            content.selectedTabIndex?.let {
                if (binding.viewPager.currentItem != it) binding.viewPager.setCurrentItem(it, false)
            }

            binding.tabLayout.visibleOnlyIf(content.tabLayoutConfig.shouldShowTabLayout)
            binding.viewPager.isUserInputEnabled = content.tabLayoutConfig.isUserInputEnabled
        }
    }

    /**
     * Restores the last selected tab index from the saved instance state, so it can be passed on in [onStart].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Negative stored indexes are dropped, so for example a saved 2 becomes 2 and a saved -1
        // becomes null.
        lastSelectedTabIndex = savedInstanceState?.getInt(ARG_SELECTED_TAB_INDEX)
            ?.takeIf { it >= 0 }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the navigation targets and the restored tab are re-sent each
        // time the fragment becomes visible.
        viewModel.onStart(
            targetPath = args.targetPath,
            targetSection = args.targetSection,
            targetId = args.targetId,
            tabIndexToRestore = lastSelectedTabIndex
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        tabAdapter = RewardsDashboardTabAdapter(this@RewardsDashboardFragment, resources)

        viewPager.apply {
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
            adapter = tabAdapter
        }

        // Tab labels and accessibility text are read from the adapter by position; attach() builds
        // the tabs from the adapter's current pages.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabAdapter?.getPageTitle(position)
            tab.contentDescription = tabAdapter?.getContentDescription(position)
        }.also {
            it.attach()
        }

        // Registered after the adapter is set and removed in onDestroyView before the mediator is
        // detached.
        viewBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written until a tab index is known, and onCreate then reads the absent key
        // back.
        lastSelectedTabIndex?.let { outState.putInt(ARG_SELECTED_TAB_INDEX, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        viewBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabAdapter = null
        cartMenuItem = null
        miniBalanceWidgetMenuItem = null
        settingsMenuItem = null
        super.onDestroyView()
    }

    /**
     * Captured in onPrepareOptionsMenu, read by render and cleared in onDestroyView.
     */
    private var cartMenuItem: MenuItem? = null
    private var miniBalanceWidgetMenuItem: MenuItem? = null
    private var settingsMenuItem: MenuItem? = null

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        cartMenuItem = menu.findItem(R.id.menu_item_rewards_cart)
            ?.also {
                val shoppingCartActionView: View? = it.actionView
                // The cart uses an action view, so taps are handled by a listener on that view and
                // sent to the view model.
                shoppingCartActionView?.setOnClickListener {
                    viewModel.cartMenuClicked()
                }
            }
        miniBalanceWidgetMenuItem = menu.findItem(R.id.menu_item_mini_balance_widget)

        settingsMenuItem = menu.findItem(R.id.menu_item_rewards_settings)
            ?.also {
                val cartActionView: View? = it.actionView
                // Taps on the settings item's action view go to viewModel.settingsClicked.
                cartActionView?.setOnClickListener {
                    viewModel.settingsClicked()
                }
            }

        miniBalanceWidgetMenuItem?.let {
            val miniBalanceWidgetActionView: View? = it.actionView
            rewardsMiniBalanceWidgetView = miniBalanceWidgetActionView?.findViewById(R.id.rewards_mini_balance_widget)
        }
    }

    /**
     * Records every selected position. Only a position that exists in the adapter's current tab
     * list causes a tab switch and a logged page change, so an out-of-range position is ignored.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            lastSelectedTabIndex = position
            tabAdapter?.tabs?.getOrNull(position)?.let {
                viewModel.switchToTab(it)
                viewModel.logPageChange(it)
            }
        }
    }

    companion object {
        /**
         * Bundle key for the selected tab index, shared by onSaveInstanceState and onCreate.
         */
        private const val ARG_SELECTED_TAB_INDEX = "RewardsDashboardFragment.ARG_SELECTED_TAB_INDEX"
    }
}
